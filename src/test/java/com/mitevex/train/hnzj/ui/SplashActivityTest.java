/*
 * Tests the launcher splash screen against a LocalServer that serves the advert endpoint and
 * images. A first launch shows a consent dialog whose text links open WebActivity, then a
 * four-page guide whose last page opens MainActivity. Later launches, prepared in shared
 * preferences by laterLaunch, fetch the advert list. An advert with an image shows a skip
 * countdown and opens MainActivity when the countdown ends; a tap on the image opens MainActivity
 * and emits goweb; an error or an empty list opens MainActivity after a delay. setUp points
 * Config's advert and image urls at the new server and resets the fast-click guard, because its
 * static time survives between tests.
 */
package com.mitevex.train.hnzj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.config.Config;
import com.mitevex.train.hnzj.uitl.SharedPrefUtil;
import com.mitevex.train.hnzj.uitl.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Job 2: the splash screen, the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private LocalServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Config holds these urls as statics, so each test rewrites them with its own server's
        // port.
        Config.getAdvert = server.url() + "api/advert/getAdvert";
        Config.imageUrl = server.url();
        clicksForgotten();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A later launch: the consent given and the guide seen before. */
    private void laterLaunch(String advert) {
        // agreeUA marks consent as already given, and user_json supplies the accountId that the
        // advert request carries.
        MainApplication.getInstance().getSharedPreferences("share_storage", 0).edit()
                .putBoolean("agreeUA", true).putString("user_json", "{\"accountId\":\"acc-7\"}").commit();
        // firstIN set to false skips the guide pages.
        SharedPrefUtil.getInstance().spu().edit().putBoolean("firstIN", false).commit();
        // A null advert registers no answer for the advert path, which is one of the failure
        // cases.
        if (advert != null) {
            server.answer("/api/advert/getAdvert", advert);
        }
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** A later launch whose advert has an image: waits until the image and its skip button show. */
    private void advertShown() throws Exception {
        server.answer("/img/ad.png", 200, image());
        // imagePath is relative and is joined to Config.imageUrl, the server root, so the image is
        // fetched from /img/ad.png.
        laterLaunch(advert(200, "{\"imagePath\":\"img/ad.png\",\"imageHref\":\"http://x.example/a\"}"));
        View skip = splash.findViewById(R.id.start_skip);
        // The advert reply and image load off the main thread, so the skip button's visibility is
        // polled.
        LocalServer.waitFor(() -> skip.getVisibility() == View.VISIBLE);
    }

    private static String advert(int code, String images) {
        // Builds a reply with the given outer respCode and a list made from comma-joined JSON
        // objects; an empty string gives an empty list.
        return "{\"respCode\":" + code + ",\"attribute\":{\"data\":{\"advertImageList\":[" + images + "]}}}";
    }

    private String nextStarted() {
        // getNextStartedActivity consumes the intent, so each call returns the next unread start,
        // or null when there is none.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsentThenShowsGuide() {
        SharedPrefUtil.getInstance().spu().edit().putBoolean("firstIN", true).commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNull(((ViewPager) splash.findViewById(R.id.vp_splash)).getAdapter());

        // The two links in the text open WebActivity with their url and title.
        TextView text = consent.findViewById(R.id.tv_content);
        // The spans are checked by index: 1 opens the user agreement, 3 the privacy policy, and 0
        // starts nothing.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[1].onClick(text);
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("用户协议", link.getStringExtra("title"));
        assertTrue(link.getStringExtra("url").endsWith("UserRegistrationAgreement.html"));
        spans[3].onClick(text);
        assertEquals("隐私政策", shadowOf(splash).getNextStartedActivity().getStringExtra("title"));
        spans[0].onClick(text);
        assertNull(nextStarted());

        // Agreeing closes the dialog, stores agreeUA and fills the guide pager.
        consent.findViewById(R.id.button).performClick();
        assertFalse(consent.isShowing());
        assertTrue(MainApplication.getInstance().getSharedPreferences("share_storage", 0).getBoolean("agreeUA", false));

        ViewPager guide = splash.findViewById(R.id.vp_splash);
        assertEquals(4, guide.getAdapter().getCount());
        // The pager lays out its pages on the main looper, so it is drained before a page is
        // looked up.
        ShadowLooper.idleMainLooper();
        // A tap on the first page starts nothing; only the fourth page, at index 3, opens
        // MainActivity and finishes the splash.
        shownPage(guide).performClick();
        assertNull(nextStarted());
        guide.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        shownPage(guide).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
        assertFalse(SharedPrefUtil.getInstance().spu().getBoolean("firstIN", true));
        // The first launch never asks the server for an advert.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void advertShowsWithCountdownThenOpensMain() throws Exception {
        advertShown();

        LocalServer.Request get = server.requestsTo("/api/advert/getAdvert").get(0);
        assertEquals("GET", get.method);
        // The advert request is a GET whose query carries locationId 5 and the stored accountId,
        // sent with an apiToken header.
        assertTrue(get.uri, get.uri.contains("locationId=5") && get.uri.contains("accountId=acc-7"));
        assertFalse(get.header("apiToken").isEmpty());
        assertEquals(1, server.requestsTo("/img/ad.png").size());
        assertNotNull(((ImageView) splash.findViewById(R.id.image_splash)).getDrawable());
        TextView count = splash.findViewById(R.id.start_skip_count_down);
        // The countdown starts at 2 s; at 2.5 s nothing has started yet, and by 3.1 s it reads 0 s
        // and MainActivity has started.
        assertEquals("2s 跳过", count.getText().toString());

        idle(2500);
        assertNull(nextStarted());
        idle(600);
        assertEquals("0s 跳过", count.getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void tapOnAdvertOpensMainAndEmitsGoweb() throws Exception {
        advertShown();
        // Events from the launch are cleared so that only the tap's goweb is counted.
        LocalServer.reactContext().getEmittedEvents().clear();

        splash.findViewById(R.id.image_splash).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(LocalServer.events("goweb").isEmpty());
        clicksForgotten();
        // goweb is not sent at the tap but only after the clock moves on.
        idle(3000);
        assertEquals("http://x.example/a", ((ReadableMap) LocalServer.events("goweb").get(0)).getString("url"));
        // The countdown was stopped: no second start when it would have ended.
        assertNull(nextStarted());
    }

    @Test
    public void advertErrorOrEmptyListOpensMainAfterDelay() throws Exception {
        // Three cases: no advert answer, a success with an empty list, and an outer code of 500.
        for (String answer : new String[] {null, advert(200, ""), advert(500, "")}) {
            long start = System.nanoTime();
            laterLaunch(answer);
            // waitFor polls in real time, so the delay before MainActivity starts is measured on
            // the wall clock.
            LocalServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // At least 1.4 s must pass between the launch and the start of MainActivity.
            assertTrue(System.nanoTime() - start >= 1_400_000_000L);
            assertEquals(MainActivity.class.getName(), nextStarted());
            // In none of the cases is an image requested.
            assertEquals(0, server.requestsTo("/img").size());
            // Each launch counts as a click in the guard, so its time is reset before the next
            // case.
            clicksForgotten();
        }
    }

    @Test
    public void webPageClosingOpensMain() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A WebActivity taken through its whole lifecycle to destroy makes the splash start
        // MainActivity once the looper drains.
        Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "about:blank"))
                .setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    /** The page the pager shows, the child laid out at its scroll position. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is the one shown when its left edge equals the pager's horizontal scroll.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Utils.isFastClick keeps the wall-clock time of its last click in a static, as one process would. */
    private static void clicksForgotten() throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -1000 puts the last click far in the past, so the next click is not taken as a fast
        // repeat.
        last.setLong(null, -1000);
    }

    private static void idle(long ms) {
        // Moves Robolectric's main looper clock on by ms, running every task that falls due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static byte[] image() throws Exception {
        // The bytes of R.mipmap.sp1 are served as the advert image, so decoding them gives a
        // drawable.
        try (InputStream in = MainApplication.getInstance().getResources().openRawResource(R.mipmap.sp1)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
