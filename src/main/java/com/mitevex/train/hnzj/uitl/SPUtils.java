/*
 * Stores any value as its toString() text in one private preferences file and reads it back as a
 * String.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the "sp_utils" preferences file.
 */
public class SPUtils {
    public static final String FILE_NAME = "sp_utils";

    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Values are saved as text, so an Integer 5 comes back as "5"; a null value makes
        // putString drop the key.
        editor.putString(key, object == null ? null : object.toString());
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default is cast to String, so passing a non-String default throws
        // ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
