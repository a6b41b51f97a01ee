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
        if (vmName.compareTo(version.getVersionName()) < 0) {
            new VersionDialog2(context, version,fileName,icoId,isShowExit,exitClickListener).show();
            hasUpdate = true;
        }
        return hasUpdate;
    }
}
