/*
 * Generic in-app browser that loads the "url" extra and shows the "title" extra in the toolbar,
 * with JavaScript plus DOM and database storage enabled. Navigation hooks send WeChat and Alipay
 * payment schemes and ".apk" links to outside apps. SSL errors abort the load, JavaScript alerts
 * become blocking dialogs, and fullscreen video moves into a separate container. When destroyed,
 * it broadcasts the target action, which SplashActivity listens for to proceed to the main screen.
 */
package com.mitevex.train.hnzj.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitevex.train.hnzj.R;

public class WebActivity extends AppCompatActivity {
    private static final String TAG = "WebActivity";
    private WebView webView;
    private FrameLayout mVideoContainer;
    private Toolbar toolbar;
    /**
     * Broadcast action shared with SplashActivity's IntentFilter. Both sides read this field, so
     * sender and receiver stay matched as long as each uses it.
     */
    public static String target = "splashClose";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = findViewById(R.id.toolbar);
        mVideoContainer = findViewById(R.id.videoContainer);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The Safe Browsing setting exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置是否允许网页通过JS打开窗口
        String url = getIntent().getStringExtra("url");
        String shareTitle = getIntent().getStringExtra("shareTitle");
        String shareImg = getIntent().getStringExtra("shareImg");
        String shareLink = getIntent().getStringExtra("shareLink");
        webView.loadUrl(url);
        // Mixed content mode exists from API 21; NEVER_ALLOW blocks HTTP resources on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError: " + error.toString());
                // Cancelling rejects the connection on any certificate error instead of
                // proceeding.
                handler.cancel();/*表示取消连接*/
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError: ");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e(TAG, "onReceivedHttpError: " + errorResponse.toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String wxPayPrefix = "weixin://wap/pay?";
                // The WebView cannot load payment scheme URLs, so they go to whatever app handles
                // ACTION_VIEW. A failure such as no installed handler is swallowed, and returning
                // true keeps the WebView from loading the URL itself.
                if (url.startsWith(wxPayPrefix)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                String aliPayPrefix = "alipays://platformapi/startApp?";
                if (url.startsWith(aliPayPrefix)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }

                // Links ending in ".apk" are handed to an external ACTION_VIEW intent rather than
                // loaded in the page.
                if (url.endsWith(".apk")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Everything else gets the default handling, so ordinary links load in this
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this)
                        .setTitle("提示") //设置对话框标题
                        .setMessage(message) //设置显示的内容
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                result.confirm();
                            }
                        }) ;
                builder.setCancelable(false);//点击对话框以外的区域是否让对话框消失

                //使用builder创建出对话框对象
                AlertDialog dialog = builder.create();
                dialog.show(); //显示对话框
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                toolbar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                toolbar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView; the broadcast that follows makes SplashActivity call goMian.
        webView.destroy();
        Intent intent = new Intent();//创建Intent对象
        intent.setAction(target);//设置广播的频道名称，要和接收器设置的监听频道名称一致
        sendBroadcast(intent);//发送广播
    }
}
