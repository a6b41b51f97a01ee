/*
 * Runs the whole start-up path once as a single JUnit test and prints what it finds instead of
 * asserting. It fails only when a step throws, such as on a missing dialog or adapter.
 */
package com.mitevex.train.hnzj;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.ReactRootView;
import com.mitevex.train.hnzj.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, with Robolectric as its host: Robolectric creates MainApplication from the
 * manifest and starts the launcher activity as Android would; the run agrees in the consent dialog,
 * taps through the guide pages into MainActivity and prints what each screen shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // setup() drives the activity through create, start and resume, so any dialog shown during
        // start-up already exists.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        System.out.println("Application: " + MainApplication.getInstance().getClass().getName());
        System.out.println("Screen: " + splash.get().getClass().getSimpleName());

        // getLatestDialog returns the most recently shown dialog, or null if none was shown, which
        // would make the next line throw.
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("  consent dialog: " + ((TextView) consent.findViewById(R.id.tv_content)).getText());
        consent.findViewById(R.id.button).performClick();
        // This prints false both when the click stored false and when it stored nothing, since
        // false is the default.
        System.out.println("  agreed: agreeUA = " + MainApplication.getInstance()
                .getSharedPreferences("share_storage", 0).getBoolean("agreeUA", false));

        ViewPager guide = splash.get().findViewById(R.id.vp_splash);
        int pages = guide.getAdapter().getCount();
        System.out.println("  guide pages: " + pages);
        // Jumps to the last page without smooth scrolling, so no animation has to run before the
        // click.
        guide.setCurrentItem(pages - 1, false);
        // The click goes to the last attached child view, which is taken to be the final page.
        View lastPage = guide.getChildAt(guide.getChildCount() - 1);
        lastPage.performClick();

        // Takes the intent the splash screen started and builds MainActivity from it, so its
        // extras reach the new activity as they would in a real launch.
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ReactRootView root = (ReactRootView) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Screen: " + main.get().getClass().getSimpleName()
                + ", React component \"" + root.getJSModuleName() + "\""
                + ", current activity of the React context: " + MainApplication.getInstance().getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCurrentActivity().getClass().getSimpleName());
    }
}
