/*
 * Shows a message as a short-duration toast in the given context.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void showSimpleToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
