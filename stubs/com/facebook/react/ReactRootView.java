// Stand-in for React Native's ReactRootView: an empty FrameLayout that records the component it
// was asked to show (nothing is rendered without a JS engine).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        Log.i("ReactRootView", "startReactApplication " + moduleName);
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
    }

    public void unmountReactApplication() {
        mReactInstanceManager = null;
        mJSModuleName = null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /** The component name given to startReactApplication, or null when none is mounted. */
    public String getJSModuleName() {
        return mJSModuleName;
    }
}
