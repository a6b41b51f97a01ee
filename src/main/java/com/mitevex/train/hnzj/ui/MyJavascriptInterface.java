package com.mitevex.train.hnzj.ui;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * Named "MyJavascriptInterface" in the completion page; the page calls commitSuccess() once the
 * form is submitted, and from then on the screen may be left.
 */
public class MyJavascriptInterface {
    private volatile boolean canBack = false;

    public MyJavascriptInterface(StudyCompleteActivity activity) {
    }

    //结业申请提交成功
    @JavascriptInterface
    public void commitSuccess() {
        Log.e("MyJavascriptInterface", "commitSuccess");
        canBack = true;
    }

    public boolean getCanBack() {
        return canBack;
    }
}
