/*
 * Sends the WebView's back-navigation state from native code to the React Native JavaScript side
 * as a device event, through one shared instance.
 */
package com.mitevex.train.hnzj.Event;

import com.mitevex.train.hnzj.Bean.WebBean;
import com.mitevex.train.hnzj.MainApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The private constructor leaves the eagerly created static field as the only instance.
 */
public class WebEvent {
    private WebEvent() { }

    // 创建WebEvent对象
    private static final WebEvent WebEvent = new WebEvent();

    // 提供全局访问方法
    public static WebEvent getInstance() {
        return WebEvent;
    }

    /**
     * Fetches the current React context from the application's instance manager on every call,
     * wraps the flag as a map with key canGoBack and emits it under the name canGoBackEvent, which
     * JS listeners subscribe to.
     */
    public  void canGoBackEvent(WebBean bean) {
        ReactInstanceManager mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        WritableMap map = Arguments.createMap();
        //向Map中添加数据
        map.putBoolean("canGoBack", bean.getCanBack());
        // 获取ReactContext的方式：
        ReactContext mReactContext = mReactInstanceManager.getCurrentReactContext();
        // 向RN传递数据
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("canGoBackEvent", map);
    }



}
