// Stand-in for React Native's ReactActivityDelegate: mounts the main component in a root view set
// as the activity's content and hands the activity's lifecycle and back presses to the host's
// ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    /**
     * Unlike React Native, which loads the app only when the main component name is not null, this
     * stub starts the root view even when the name is null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), getMainComponentName(), null);
        mActivity.setContentView(mReactRootView);
    }

    protected void onResume() {
        if (mActivity instanceof DefaultHardwareBackBtnHandler) {
            getReactNativeHost().getReactInstanceManager().onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
        } else {
            getReactNativeHost().getReactInstanceManager().onHostResume(mActivity);
        }
    }

    protected void onPause() {
        getReactNativeHost().getReactInstanceManager().onHostPause(mActivity);
    }

    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
    }

    /**
     * This stub always returns true. React Native returns false when the host has no instance yet,
     * which leaves the activity to handle back itself.
     */
    public boolean onBackPressed() {
        getReactNativeHost().getReactInstanceManager().onBackPressed();
        return true;
    }
}
