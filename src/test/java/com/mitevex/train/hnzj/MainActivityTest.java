/*
 * Starts MainActivity under Robolectric and checks the screen it builds: a React root view running
 * the henan_edu module as the first child of the content frame, the React context reporting this
 * activity as current, and a window with immersive system-UI flags and a transparent status bar.
 */
package com.mitevex.train.hnzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsHenanEduImmersive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The root view must be child 0 of the content frame, and the cast throws if any other
        // view sits there.
        ReactRootView root = (ReactRootView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("henan_edu", root.getJSModuleName());
        assertSame(main, LocalServer.reactContext().getCurrentActivity());
        int immersive = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Masking with the same three flags checks only that each is set, so other visibility bits
        // the activity adds do not fail the test.
        assertEquals(immersive, main.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
    }
}
