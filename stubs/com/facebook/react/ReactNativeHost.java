// Stand-in for React Native's ReactNativeHost: builds one ReactInstanceManager from getPackages()
// on the first getReactInstanceManager(). No JS bundle is loaded.
package com.facebook.react;

import android.app.Application;
import android.util.Log;

import java.util.List;

public abstract class ReactNativeHost {

    private static final String TAG = "ReactNativeHost";

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            List<ReactPackage> packages = getPackages();
            Log.i(TAG, "creating ReactInstanceManager: " + packages.size() + " packages, JS main module "
                    + getJSMainModuleName() + ", developer support " + getUseDeveloperSupport());
            // Unlike React Native, this stub builds the manager from the packages alone. The JS
            // main module and developer support are only logged.
            mReactInstanceManager = new ReactInstanceManager(mApplication, packages);
        }
        return mReactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected abstract String getJSMainModuleName();
}
