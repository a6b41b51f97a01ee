// Stand-in for React Native's DeviceEventManagerModule; only its RCTDeviceEventEmitter JS interface
// is served (ReactContext.getJSModule returns it).
package com.facebook.react.modules.core;

import androidx.annotation.Nullable;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    /** Sends a named event with a map (or null) to the JS side. */
    public interface RCTDeviceEventEmitter {

        void emit(String eventName, @Nullable Object data);
    }
}
