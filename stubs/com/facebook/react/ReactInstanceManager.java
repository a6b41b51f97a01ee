// Stand-in for React Native's ReactInstanceManager. No JS engine runs: the ReactApplicationContext
// is made at once from the packages' native modules and view managers, and the host lifecycle
// calls only track the current activity and its back handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final ReactApplicationContext mReactContext;
    private volatile DefaultHardwareBackBtnHandler mBackBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
            mReactContext.addViewManagers(reactPackage.createViewManagers(mReactContext));
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public synchronized void onHostResume(Activity activity) {
        mBackBtnHandler = null;
        mReactContext.setCurrentActivity(activity);
    }

    public synchronized void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backBtnHandler) {
        mBackBtnHandler = backBtnHandler;
        mReactContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
        clearActivity(activity);
    }

    public void onHostDestroy(Activity activity) {
        clearActivity(activity);
    }

    /**
     * With no JS to handle back, the press goes straight to the handler given in onHostResume.
     */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = mBackBtnHandler;
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        } else {
            Log.i(TAG, "onBackPressed: no back handler");
        }
    }

    public void showDevOptionsDialog() {
        Log.i(TAG, "showDevOptionsDialog: no developer menu in the stand-in");
    }

    private synchronized void clearActivity(Activity activity) {
        if (mReactContext.getCurrentActivity() == activity) {
            mReactContext.setCurrentActivity(null);
            mBackBtnHandler = null;
        }
    }
}
