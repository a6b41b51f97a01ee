// Stand-in for React Native's ReactContext: a Context on the Application that holds the native
// modules and view managers, the current activity, and the device events emitted to JS. With no
// JS engine, each emitted event is logged (tag "RCTDeviceEventEmitter", "<name> <data as JSON>")
// and kept in getEmittedEvents().
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    /** One event sent through RCTDeviceEventEmitter.emit. */
    public static class EmittedEvent {
        public final String name;
        /** The map that was sent (a WritableMap), or null. */
        public final Object data;

        public EmittedEvent(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    private final Map<Class<?>, NativeModule> mNativeModules = new ConcurrentHashMap<>();
    private final List<ViewManager> mViewManagers = new CopyOnWriteArrayList<>();
    private final List<EmittedEvent> mEmittedEvents = new CopyOnWriteArrayList<>();
    private volatile Activity mCurrentActivity;

    private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                @Override
                public void emit(String eventName, Object data) {
                    Log.i("RCTDeviceEventEmitter", eventName + " " + data);
                    mEmittedEvents.add(new EmittedEvent(eventName, data));
                }
            };

    public ReactContext(Context base) {
        super(base);
    }

    /** Only RCTDeviceEventEmitter is served. */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return (T) mDeviceEventEmitter;
        }
        throw new IllegalArgumentException("JS module not available: " + jsInterface.getName());
    }

    /** Every event emitted so far, oldest first (a live list; a run may clear it). */
    public List<EmittedEvent> getEmittedEvents() {
        return mEmittedEvents;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** Set by ReactInstanceManager's onHostResume / onHostPause / onHostDestroy. */
    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mNativeModules.put(module.getClass(), module);
        }
    }

    public void addViewManagers(List<ViewManager> viewManagers) {
        mViewManagers.addAll(viewManagers);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleClass) {
        NativeModule module = mNativeModules.get(nativeModuleClass);
        if (module == null) {
            for (NativeModule candidate : mNativeModules.values()) {
                if (nativeModuleClass.isInstance(candidate)) {
                    return (T) candidate;
                }
            }
        }
        return (T) module;
    }

    /** The module JS knows by this name (its getName()), or null. */
    public NativeModule getNativeModule(String name) {
        for (NativeModule module : mNativeModules.values()) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    /** The view manager JS knows by this name (its getName()), or null. */
    public ViewManager getViewManager(String name) {
        for (ViewManager viewManager : mViewManagers) {
            if (viewManager.getName().equals(name)) {
                return viewManager;
            }
        }
        return null;
    }
}
