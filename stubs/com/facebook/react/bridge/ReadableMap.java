// Stand-in for React Native's ReadableMap: a JS object passed to a native module method.
package com.facebook.react.bridge;

public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);

    /** JS numbers are doubles; any number is cut to an int. */
    int getInt(String name);
}
