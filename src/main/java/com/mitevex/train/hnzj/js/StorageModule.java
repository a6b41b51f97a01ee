/*
 * Lets JavaScript save and read string and boolean values in a private SharedPreferences file
 * named "share_storage", opened through the application instance. Writes are committed
 * synchronously, but only while an activity is attached. Reads answer through a callback and fall
 * back to null when the stored value has the wrong type. Saving under the key "user_json" also
 * passes the value to SharedPrefUtil.
 */
package com.mitevex.train.hnzj.js;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.uitl.SharedPrefUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Storage API
 * js --> java
 */
public class StorageModule extends ReactContextBaseJavaModule {

    public StorageModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "StorageModule";
    }


    /**
     * 存储
     */
    @ReactMethod
    public void save(String key, String value) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // commit() writes the value before returning, so a get issued right after sees it.
            // With no attached activity the value is discarded silently.
            MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE)
                    .edit().putString(key, value).commit();
            // A value stored under "user_json" is also given to SharedPrefUtil.setToKen, so that
            // copy stays in step with this file.
            if (key.equals("user_json")) {
                SharedPrefUtil.getInstance().setToKen(value);
            }
        }
    }

    @ReactMethod
    public void saveBool(String key, Boolean value) {
        Log.e("aaa", "valeu" + String.valueOf(value));
        Activity activity = getCurrentActivity();
        if (activity != null) {
            MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE)
                    .edit().putBoolean(key, value).commit();
        }
    }

    /**
     * 读取，根据key获取，找不到时回调null
     */
    @ReactMethod
    public void get(String key, final Callback cb) {
        getCurrentActivity();
        try {
            // getString returns null for a missing key. It throws ClassCastException when the key
            // holds a non-string, such as a value saved by saveBool, and the catch turns that into
            // a null reply.
            cb.invoke(MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE)
                    .getString(key, null));
        } catch (Exception e) {//万一转换类型失败
            cb.invoke((String) null);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getBool(String key, final Callback cb) {
        getCurrentActivity();
        try {
            // A missing key yields false, while a key holding a non-boolean yields null through
            // the catch, so callers must handle both.
            cb.invoke(MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE)
                    .getBoolean(key, false));
        } catch (Exception e) {//万一转换类型失败
            cb.invoke((Boolean) null);
            e.printStackTrace();
        }
    }
}
