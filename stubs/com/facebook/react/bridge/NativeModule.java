// Stand-in for React Native's NativeModule: a Java object JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {

    /** The name JS uses for this module. */
    String getName();
}
