package com.mitevex.train.hnzj.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 应用信息
 */
public class AppConifg {

    /**
     * The versionName of the manifest; "" when the context is null (a module may pass a missing
     * current activity) or the package cannot be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppConifg", "getVersionName: " + e.getMessage());
            return "";
        }
    }
}
