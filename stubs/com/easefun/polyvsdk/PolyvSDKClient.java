// Stand-in for the Polyv video SDK's PolyvSDKClient: keeps the account config it is given and the
// download dir that the app sets (the downloader reads it back); there is no video cloud here.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static PolyvSDKClient instance;
    private String config;
    private String aesKey;
    private String iv;
    private Context context;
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
        this.config = config;
        this.aesKey = aesKey;
        this.iv = iv;
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void initSetting(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
