// Stand-in for the Polyv video SDK's PolyvSDKClient: keeps the download dir that the app sets (the
// downloader and the player read it back); there is no video cloud here, so the account config is not kept.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static PolyvSDKClient instance;
    private File downloadDir;

    private PolyvSDKClient() {
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvSDKClient();
        }
        return instance;
    }

    public void setConfig(String config, String aesKey, String iv, Context context) {
    }

    public void initSetting(Context context) {
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
