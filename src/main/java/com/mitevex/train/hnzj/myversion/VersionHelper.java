/*
 * Registers the install receiver in init, and in check shows VersionDialog2 when the remote
 * version name is newer than the installed one. init must run before destory, which uses the
 * Installations that init creates.
 */
package com.mitevex.train.hnzj.myversion;

import android.content.Context;
import android.view.View;

import com.mitevex.train.hnzj.application.AppConifg;

/**
 * 应用版本更新助手
 */
public class VersionHelper {
    private static VersionHelper instance = null;
    private Installations installations = null;

    private VersionHelper() {

    }

    public static VersionHelper getInstance() {
        if (instance == null) {
            instance = new VersionHelper();
        }
        return instance;
    }

    public void init(Context context) {
        installations = new Installations();
        installations.register(context);
    }

    public void destory(Context context) {
        installations.unregister(context);
    }

    public boolean check(Context context, Version version, String fileName, int icoId,boolean isShowExit,View.OnClickListener exitClickListener) {
        boolean hasUpdate = false;
        String vmName = AppConifg.getVersionName(context);
        // 如果本地是空版本，或版本落后，则可判定需要更新
        if (compareVersion(vmName, version.getVersionName()) < 0) {
            new VersionDialog2(context, version,fileName,icoId,isShowExit,exitClickListener).show();
            hasUpdate = true;
        }
        return hasUpdate;
    }

    /**
     * 按段比较版本号（如 2.10.0 新于 2.9.0），每段取开头的数字，缺少或非数字的段记为 0
     */
    public static int compareVersion(String a, String b) {
        // For "2.10.0" against "2.9.0" the first segments are equal at 2, then 10 beats 9, so the
        // result is 1. "1.2" against "1.2.0" gives 0, because the missing segment counts as 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        // Drops everything from the first non-digit, so "3b" reads as 3 and "v1" reads as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
