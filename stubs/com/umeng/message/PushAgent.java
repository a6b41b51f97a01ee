// Stand-in for the Umeng push SDK's PushAgent: no push server exists here, so registration reports a
// failure and messages reach the handler only when a run hands one to getMessageHandler().
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.e(TAG, "onAppStart");
    }

    public void register(IUmengRegisterCallback callback) {
        Log.e(TAG, "register: no push service here");
        if (callback != null) {
            callback.onFailure("-1", "no push service");
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** The handler set by the app; a run hands it a message to stand in for a push. */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
