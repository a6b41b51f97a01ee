// Stand-in for React Native's ThemedReactContext: the Context native views are created with.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

public class ThemedReactContext extends ContextWrapper {

    public ThemedReactContext(Context base) {
        super(base);
    }
}
