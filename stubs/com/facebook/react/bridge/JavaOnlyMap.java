// Stand-in for React Native's map type: a plain Java map behind ReadableMap and WritableMap, whose
// toString() is the map as JSON.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {

    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return mBackingMap.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, value);
    }

    /** The map as a JSON object, e.g. {"canGoBack":true}. */
    @Override
    public String toString() {
        return new JSONObject(mBackingMap).toString();
    }

    private Object get(String name) {
        if (!mBackingMap.containsKey(name)) {
            throw new IllegalArgumentException("No such key: " + name);
        }
        return mBackingMap.get(name);
    }
}
