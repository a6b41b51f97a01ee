/*
 * Exposes methods to JavaScript that control the WebView ReactWebViewManager created last, reached
 * through its static webView field. Each method does nothing while no view exists. Otherwise it
 * posts the WebView call to the view's message queue, so the call runs on the UI thread rather
 * than on the native module thread that invokes React methods. The pause and resume pair also stop
 * and restart the WebView JavaScript timers.
 */
package com.mitevex.train.hnzj.js;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactWebViewMoule extends ReactContextBaseJavaModule {

    public ReactWebViewMoule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Goes back one history entry; the canGoBackEvent sent after each finished load tells JS when
     * this has an effect.
     */
    @ReactMethod
    public void goBack() {
        if(ReactWebViewManager.webView != null) {
            ReactWebViewManager.webView.post(new Runnable() {
                @Override
                public void run() {
                    ReactWebViewManager.webView.goBack();
                }
            });

        }
    }


    @ReactMethod
    public void reload() {
        Log.e("web", "reload");
        if(ReactWebViewManager.webView != null) {
            ReactWebViewManager.webView.post(new Runnable() {
                @Override
                public void run() {
                    ReactWebViewManager.webView.reload();
                }
            });
        }
    }

    @ReactMethod
    public void stopLoading() {
        if(ReactWebViewManager.webView != null) {
            ReactWebViewManager.webView.post(new Runnable() {
                @Override
                public void run() {
                    ReactWebViewManager.webView.stopLoading();;
                }
            });

        }
    }


    @ReactMethod
    public void onPause() {
        Log.e("web", "onPause");
        if(ReactWebViewManager.webView != null) {
            ReactWebViewManager.webView.post(new Runnable() {
                @Override
                public void run() {
                    ReactWebViewManager.webView.onPause();
                    // pauseTimers acts on every WebView in the process, not only this one, so it
                    // must be matched by resumeTimers in onResume.
                    ReactWebViewManager.webView.pauseTimers();
                }
            });
        }
    }

    @ReactMethod
    public void onResume() {
        Log.e("web", "onResume");
        if(ReactWebViewManager.webView != null) {
            ReactWebViewManager.webView.post(new Runnable() {
                @Override
                public void run() {
                    // Restarts timers before resuming the view, the reverse of the order used in
                    // onPause.
                    ReactWebViewManager.webView.resumeTimers();
                    ReactWebViewManager.webView.onResume();
                }
            });
        }
    }


    /**
     * JS reaches this module as NativeModules.NativeWebViewMoule, spelled exactly as returned
     * here.
     */
    @Override
    public String getName() {
        return "NativeWebViewMoule";
    }
}
