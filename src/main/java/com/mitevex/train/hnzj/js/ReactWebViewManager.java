/*
 * Registers a React Native view named NativeWebView that is a plain Android WebView with
 * JavaScript, storage and mixed content enabled. A url or html prop set from JS loads content. A
 * WebViewClient covers the page with an inflated loading layout while it loads; when loading
 * finishes, it removes the layout and reports through WebEvent whether the view can go back. The
 * most recently created WebView is also kept in a static field so that ReactWebViewMoule can drive
 * its navigation and lifecycle.
 */
package com.mitevex.train.hnzj.js;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.mitevex.train.hnzj.Bean.WebBean;
import com.mitevex.train.hnzj.Event.WebEvent;
import com.mitevex.train.hnzj.R;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;

public class ReactWebViewManager extends SimpleViewManager<WebView> {


    /**
     * Evaluates to NativeWebView, because REACT_CLASS is a compile-time constant and is available
     * even though it is declared below.
     */
    private final String TAG = this.REACT_CLASS;

    public static final String REACT_CLASS = "NativeWebView";


    /**
     * Overwritten by each createViewInstance call, so it refers only to the newest view;
     * ReactWebViewMoule reads it to act on that view.
     */
    public static WebView webView ;
    // 上下文
    private ReactApplicationContext mContext;

    //loadingview
    private  View loadingview ;

    /**
     * Each constant carries the JavaScript event name, which toString returns.
     */
    public enum Events {
        EVENT_NAVIGATION_STATE_CHANGE("onNavigationStateChange");
        private final String mName;
        Events(final String name) {
            mName = name;
        }
        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * The stored application context is used later to inflate the loading layout.
     */
    public ReactWebViewManager(@Nonnull ReactApplicationContext context) {
        mContext = context;
    }

    @Override
    protected WebView createViewInstance(final ThemedReactContext reactContext) {
        webView = new WebView(reactContext);
        WebSettings settings = webView.getSettings();
        /********************支持js**********************/
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        /********************缓存*********************/
        settings.setAppCacheEnabled(true);
        // The safe browsing setter exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);  // api 26
        }
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Compatibility mode lets an HTTPS page load some HTTP resources; the setter exists only
        // from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("NativeWebView", "onPageStarted");
                //开始，重定向时先移除上一个
                view.removeView(loadingview);
                // Inflated without a parent so it can be attached directly as a child of the
                // WebView, which is a ViewGroup.
                loadingview= View.inflate(mContext,R.layout.h5_load,null);
                // The loading view covers the whole WebView.
                view.addView(loadingview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("NativeWebView", "onPageFinished");
                // Sends the back-history state after every finished load, so JS knows whether a
                // goBack call would have an entry to return to.
                WebBean webBean = new WebBean();
                webBean.setCanBack(view.canGoBack());
                WebEvent.getInstance().canGoBackEvent(webBean);
                //隐藏
                view.removeView(loadingview);
            }
        });
        return  webView;
    }

    @ReactProp(name = "url")
    public void setUrl(WebView view, @Nullable String url) {
        Log.e(this.TAG,String.valueOf(url));
        // Runs each time the url prop changes, replacing whatever page the user has navigated to
        // inside the view.
        view.loadUrl(url);
    }
    @ReactProp(name = "html")
    public void setHtml(WebView view, @Nullable String html) {
        Log.e(this.TAG,"setHtml");
        // loadData takes the HTML inline with the given MIME type rather than fetching a URL;
        // base64 keeps '#' and '%' in the HTML from being read as URL syntax, and a cleared
        // prop still passes null on.
        view.loadData(html == null ? null : Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                "text/html; charset=utf-8", "base64");
    }

    /**
     * The returned name is the component name that JS passes to requireNativeComponent.
     */
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
