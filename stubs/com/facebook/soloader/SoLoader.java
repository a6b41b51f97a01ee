// Stand-in for Facebook's SoLoader: there are no native libraries to load here, so init only logs.
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

public class SoLoader {

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
        Log.i("SoLoader", "init: no native libraries in the stand-in");
    }
}
