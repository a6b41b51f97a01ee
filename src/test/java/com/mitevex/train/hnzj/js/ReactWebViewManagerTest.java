/*
 * Starts MainActivity, takes the NativeWebView manager from the React context and adds a view it
 * creates to the content frame. The first test steps the WebViewClient by hand to check the
 * loading overlay, the canGoBackEvent sent when a page finishes and the base64 HTML load. The
 * second calls the NativeWebViewMoule module, whose calls run on the main looper, and checks them
 * through the shadow's counters.
 */
package com.mitevex.train.hnzj.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Job 6: the view "NativeWebView" made by the manager that ReactWebViewPackage registers, shown in
 * MainActivity, and the module "NativeWebViewMoule" acting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactWebViewManagerTest {
    private WebView webView;
    private ReactWebViewManager manager;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = (ReactWebViewManager) LocalServer.reactContext().getViewManager("NativeWebView");
        // The view is added to the content frame so it has a parent, through which the second test
        // later adds another WebView beside it.
        webView = manager.createViewInstance(new ThemedReactContext(activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(webView);
    }

    @Test
    public void showsTheLoadingOverlayDuringAPageLoadAndEmitsCanGoBack() {
        // getLastLoadedUrl confirms that setUrl passed the address straight to loadUrl.
        manager.setUrl(webView, "http://127.0.0.1/a.html");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1/a.html", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        // The client's callbacks are called directly to step the page load.
        client.onPageStarted(webView, "http://127.0.0.1/a.html", null);
        // a redirect starts the load again; still one overlay, gone when the page is finished
        client.onPageStarted(webView, "http://127.0.0.1/b.html", null);
        // The overlay is a child of the WebView, and two starts still leave only one child.
        assertEquals(1, webView.getChildCount());
        // canGoBack is set before the finish, so the emitted event must read true.
        shadow.setCanGoBack(true);
        client.onPageFinished(webView, "http://127.0.0.1/a.html");
        assertEquals(0, webView.getChildCount());
        List<Object> events = LocalServer.events("canGoBackEvent");
        // Only the finished page emits an event, and the two starts emitted none.
        assertEquals(1, events.size());
        assertTrue(((ReadableMap) events.get(0)).getBoolean("canGoBack"));

        // The HTML holds % and #, which loadData treats as URL syntax unless the data is base64,
        // so the decoded text must match exactly.
        manager.setHtml(webView, "<p>课程 100% #1</p>");
        assertEquals("base64", shadow.getLastLoadData().encoding);
        assertEquals("<p>课程 100% #1</p>",
                new String(Base64.getDecoder().decode(shadow.getLastLoadData().data), StandardCharsets.UTF_8));
        // The mime type names utf-8, so the decoded bytes are read as UTF-8 and the Chinese text
        // survives.
        assertEquals("text/html; charset=utf-8", shadow.getLastLoadData().mimeType);
    }

    @Test
    public void moduleActsOnTheWebView() {
        ReactWebViewMoule module = (ReactWebViewMoule) LocalServer.reactContext().getNativeModule("NativeWebViewMoule");
        ShadowWebView shadow = shadowOf(webView);
        // canGoBack is set first, so goBack has a page to go back to.
        shadow.setCanGoBack(true);
        module.goBack();
        module.reload();
        module.onPause();
        // The module's calls are queued on the main looper, and idling it runs them before the
        // counters are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(1, shadow.getReloadInvocations());
        assertTrue(shadow.wasOnPauseCalled());
        module.onResume();
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.wasOnResumeCalled());

        // the shadow counts no stopLoading: a WebView that does takes the shown view's place
        boolean[] stopped = {false};
        // Assigning the static ReactWebViewManager.webView routes the module's stopLoading to this
        // subclass.
        ReactWebViewManager.webView = new WebView(webView.getContext()) {
            @Override
            public void stopLoading() {
                stopped[0] = true;
            }
        };
        ((ViewGroup) webView.getParent()).addView(ReactWebViewManager.webView);
        module.stopLoading();
        ShadowLooper.idleMainLooper();
        assertTrue(stopped[0]);
    }
}
