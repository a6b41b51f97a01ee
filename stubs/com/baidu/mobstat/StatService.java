// Stand-in for the Baidu Mobstat SDK's StatService: start and the debug flag are only logged; no stats
// are sent.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    public static void start(Context context) {
        Log.e(TAG, "start");
    }

    public static void setDebugOn(boolean on) {
        Log.e(TAG, "setDebugOn " + on);
    }
}
