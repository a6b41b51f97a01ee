/*
 * Saves through StorageModule as JS would, then checks the values both in the "share_storage"
 * SharedPreferences and through the module's callback getters. Strings and booleans go through
 * separate methods. A getter answers null for a missing key or for a key saved as the other type,
 * except getBool on a missing key, which answers false.
 */
package com.mitevex.train.hnzj.js;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.uitl.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: the native module "StorageModule" on the "share_storage" prefs, with MainActivity current. */
@RunWith(RobolectricTestRunner.class)
public class StorageModuleTest {
    private StorageModule module;
    /**
     * JUnit makes a new instance of the class for each test, so this list starts empty every time.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // MainActivity is started only so that it is the current activity, and the instance itself
        // is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        module = (StorageModule) LocalServer.reactContext().getNativeModule("StorageModule");
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return MainApplication.getInstance().getSharedPreferences("share_storage", 0);
    }

    @Test
    public void savesAndReadsStringsAndBooleansAndPassesUserJsonOnAsToken() {
        module.save("user_json", "{\"token\":\"t1\"}");
        module.save("name", "x");
        module.saveBool("agreeUA", true);
        assertEquals("{\"token\":\"t1\"}", prefs().getString("user_json", null));
        assertEquals(true, prefs().getBoolean("agreeUA", false));
        // Saving under user_json also makes SharedPrefUtil return that JSON as the token.
        assertEquals("{\"token\":\"t1\"}", SharedPrefUtil.getInstance().getToKen());

        module.get("user_json", args -> answers.add(args[0]));
        module.getBool("agreeUA", args -> answers.add(args[0]));
        module.get("missing", args -> answers.add(args[0]));
        module.getBool("missing", args -> answers.add(args[0]));
        // The callbacks answer in call order, and a missing string key gives null while a missing
        // boolean key gives false.
        assertEquals(Arrays.asList("{\"token\":\"t1\"}", true, null, false), answers);
    }

    @Test
    public void aValueOfTheOtherTypeIsAnsweredWithNull() {
        module.save("name", "x");
        module.saveBool("flag", false);
        module.getBool("name", args -> answers.add(args[0]));
        module.get("flag", args -> answers.add(args[0]));
        // getBool on a stored string and get on a stored boolean both answer null, with no
        // conversion and no failure.
        assertEquals(Arrays.asList(null, null), answers);
    }
}
