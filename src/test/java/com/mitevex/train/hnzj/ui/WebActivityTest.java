/*
 * Drives the web page screen under Robolectric, built with a url and a title extra, and checks it
 * through the WebView shadow and the clients the screen installs on its WebView. setUp fully
 * starts a fresh activity before each test, so every test begins with the page already loaded and
 * the views inflated. The tests cover three things: how the WebViewClient routes links, the alert
 * dialog and full-screen video paths in the WebChromeClient, and the back button finishing the
 * screen, followed by a broadcast once the activity is destroyed.
 */
package com.mitevex.train.hnzj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitevex.train.hnzj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 7: the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Loopback url used only as the extra; the shadow WebView records it as the last loaded url
     * without fetching anything, so no server is needed.
     */
    private static final String PAGE = "http://127.0.0.1:9/agreement.html";
    private ActivityController<WebActivity> controller;
    private WebActivity web;
    private WebView view;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so loadUrl and the title have already been
        // applied when a test body starts.
        controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", PAGE).putExtra("title", "用户协议")).setup();
        web = controller.get();
        view = web.findViewById(R.id.webView);
    }

    @Test
    public void loadsPageAndHandsAppLinksToTheSystem() {
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        // shouldOverrideUrlLoading is called directly. Each url in the loop must return true and
        // start one ACTION_VIEW activity whose data is that same url. getNextStartedActivity
        // consumes one intent per call, so each pass checks only the intent from its own url.
        WebViewClient client = shadowOf(view).getWebViewClient();
        for (String url : new String[] {"weixin://wap/pay?prepayid=wx1", "alipays://platformapi/startApp?appId=20",
                "http://127.0.0.1:9/app-release.apk"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(view, url));
            Intent sent = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(url, sent.getDataString());
        }
        // A plain page link stays in the WebView and returns false; the null that follows shows
        // that no intent was started beyond the three from the loop.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:9/next.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void alertShowsDialogAndVideoGoesFullScreen() {
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // One-element array so the lambda can record the outcome the JsResult receiver gets when
        // confirm or cancel is called.
        boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // Returning true means the client shows its own dialog in place of the WebView's default
        // alert.
        assertTrue(chrome.onJsAlert(view, PAGE, "保存成功", result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("保存成功", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dialog handling is posted to the main looper, so the looper is idled before
        // the confirmed flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);

        View video = new View(web);
        ViewGroup container = web.findViewById(R.id.videoContainer);
        // The hide callback passed here does nothing; only the view swap is checked.
        chrome.onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(video, container.getChildAt(0));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.toolbar).getVisibility());
        // Hiding has to undo all four changes: the container is hidden and emptied, and the
        // WebView and toolbar are visible again.
        chrome.onHideCustomView();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void backClosesAndClosingBroadcastsSplashClose() {
        web.findViewById(R.id.img_back).performClick();
        assertTrue(web.isFinishing());
        // The broadcast is checked only after destroy, and only the last one is read, so earlier
        // broadcasts sent during the run do not affect the result.
        controller.pause().stop().destroy();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("splashClose", sent.get(sent.size() - 1).getAction());
    }
}
