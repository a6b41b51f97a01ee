// Stand-in for React Native's ViewManager: makes the native views JS knows by getName().
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {

    /** The name JS uses for this view. */
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);
}
