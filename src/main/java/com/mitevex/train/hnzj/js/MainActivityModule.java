/*
 * Exposes native actions to JavaScript as a React Native native module registered under the name
 * MainActivity. Most methods look up the current Android activity and do nothing unless it is a
 * MainActivity. They then move onto the UI thread with runOnUiThread before calling the matching
 * MainActivity method, since @ReactMethod calls arrive on the native-modules thread, not the main
 * thread. Answers reach JS only through a Callback argument where one is taken. loadImage and
 * saveBase64 skip the activity check and delegate straight to MainApplication.
 */
package com.mitevex.train.hnzj.js;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.application.AppConifg;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

public class MainActivityModule extends ReactContextBaseJavaModule {
    public MainActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module as NativeModules.MainActivity, so changing this string breaks
        // every JS call site.
        return "MainActivity";
    }

    @ReactMethod
    public void loadImage(String url, int width, int height) {
        // No activity check and no thread switch: the call runs on the bridge thread and works
        // even when no activity is in front.
        MainApplication.getInstance().loadImage(url, width, height);
    }

    @ReactMethod
    public void saveBase64(String base64) {
        MainApplication.getInstance().saveBase64(base64);
    }


    @ReactMethod
    public void startPay(final String orderStr, final int payType) {

        Activity currentActivity = getCurrentActivity();
        Log.e("startpay", "1");
        // If no MainActivity is current, the request is dropped with no callback or event, so JS
        // gets no signal that payment never started.
        if (null != currentActivity) {
            Log.e("startpay", "2");
            if (currentActivity instanceof MainActivity) {
                Log.e("startpay", "3");
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (payType) {
                            case 1:
                                Log.e("startpay", "3 case1");
                                ((MainActivity) getCurrentActivity()).startWXPay(orderStr);
                                break;
                            case 2:
                                Log.e("startpay", "3 case2");
                                ((MainActivity) getCurrentActivity()).startAliPay(orderStr);
                                break;
                        }
                    }
                });
            }
        }

    }

    @ReactMethod
    public void checkAPK(final boolean is_toast, final String url) {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getCurrentActivity()).checkAPK(is_toast,url);
                    }
                });
            }
        }
    }


    @ReactMethod
    public void getYear() {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }

    @ReactMethod
    public void gomain() {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * 跳转到appstore
     */
    @ReactMethod
    public void jumpToAppStore() {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getCurrentActivity()).jumpToAppStore();
                    }
                });
            }
        }
    }

    /**
     * 检查通知是否启用
     *
     * @param callback
     */
    @ReactMethod
    public void checkNotifySetting(final Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getCurrentActivity()).checkNotifySetting(callback);
                    }
                });
            }
        }
    }

    /**
     * 跳转到通知设置
     *
     */
    @ReactMethod
    public void jumpToNotifySetting() {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getCurrentActivity()).jumpToNotifySetting();
                    }
                });
            }
        }
    }

    /**
     * 获取版本信息
     */
    @ReactMethod
    public void getVersion() {
        // Takes no callback, so this call returns nothing to JS itself; it only triggers
        // MainActivity.getViersion on the UI thread.
        final Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getCurrentActivity()).getViersion();
                    }
                });
            }
        }
    }

    /**
     * 获取版本号
     *
     * @param callback
     */
    @ReactMethod
    public void getBAESencrypt(Callback callback) {
        try {
            String encryptStr = AppConifg.getVersionName(getCurrentActivity());
            // TextUtils.isEmpty is true for both null and "", so either case is reported to JS as
            // "", and the callback is invoked on both branches.
            if (!TextUtils.isEmpty(encryptStr)) {
                callback.invoke(encryptStr);
            } else {
                callback.invoke("");
            }
        } catch (IllegalViewOperationException e) {
        }
    }

    @ReactMethod
    public void eaxmEnd() {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }

    @ReactMethod
    public void wxLogin(final String type) {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            if (currentActivity instanceof MainActivity) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getCurrentActivity()).wxLogin(type);
                    }
                });
            }
        }
    }


    /**
     * 获取版本号
     *
     * @param callback
     */
    @ReactMethod
    public void getversionName(Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity && currentActivity instanceof MainActivity) {
            callback.invoke(((MainActivity) getCurrentActivity()).getVersionName());
        }
    }

}
