// Stand-in for the Polyv video SDK's PolyvDevMountInfo: reports the app's real storage, the shared
// external storage (when mounted) and the app's internal files dir, then runs the callback.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PolyvDevMountInfo {
    private static PolyvDevMountInfo instance;
    private String externalSDCardPath = "";
    private String internalSDCardPath = "";

    public interface OnLoadCallback {
        void callback();
    }

    private PolyvDevMountInfo() {
    }

    public static synchronized PolyvDevMountInfo getInstance() {
        if (instance == null) {
            instance = new PolyvDevMountInfo();
        }
        return instance;
    }

    /** Reads the storage dirs and runs the callback at once, on the calling thread. */
    public void init(Context context, OnLoadCallback callback) {
        externalSDCardPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = Environment.getExternalStorageDirectory();
            if (external != null) {
                externalSDCardPath = external.getAbsolutePath();
            }
        }
        File filesDir = context.getFilesDir();
        internalSDCardPath = filesDir == null ? "" : filesDir.getAbsolutePath();
        if (callback != null) {
            callback.callback();
        }
    }

    /** True when either storage is known. */
    public boolean isSDCardAvaiable() {
        return externalSDCardPath.length() > 0 || internalSDCardPath.length() > 0;
    }

    public String getExternalSDCardPath() {
        return externalSDCardPath;
    }

    public String getInternalSDCardPath() {
        return internalSDCardPath;
    }
}
