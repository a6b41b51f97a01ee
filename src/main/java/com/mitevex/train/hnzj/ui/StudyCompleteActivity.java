/*
 * Shows a course-completion form in a WebView, passing the user's details from intent extras as
 * URL parameters, and blocks leaving until the page allows it. The toolbar back icon and the
 * hardware back key both go through check. check finishes the activity only when the JavaScript
 * interface's getCanBack returns true. On destroy, if the "from" extra was "Home", the React
 * Native side is told to update its uncommitted info.
 */
package com.mitevex.train.hnzj.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.config.Config;
import com.mitevex.train.hnzj.js.JsEventSender;

import java.util.Date;

public class StudyCompleteActivity extends AppCompatActivity {
    private ImageView img_back;
    private WebView web_op;
    private MyJavascriptInterface androidJs;
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_complete);
        img_back = (ImageView) this.findViewById(R.id.img_back);
        web_op = (WebView) this.findViewById(R.id.web_op);
        web_op.getSettings().setJavaScriptEnabled(true);
        // Exposed to the page under the name "MyJavascriptInterface"; check reads its state, so
        // the user can leave only once that state says so.
        androidJs = new MyJavascriptInterface(this);
        web_op.addJavascriptInterface(androidJs, "MyJavascriptInterface");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("qaq", "返回点击");
                check();
            }
        });
        Intent intent = getIntent();
        String userName = intent.getStringExtra("userName");
        String phoneNum = intent.getStringExtra("phoneNum");
        String classId = intent.getStringExtra("classId");
        String cardNumber = intent.getStringExtra("cardNumber");
        String className = intent.getStringExtra("className");
        Log.e("intent_data", "userName=" + userName + "&phoneNum=" + phoneNum + "&classId=" + classId + "&cardNumber=" + cardNumber + "&className=" + className+"+from="+intent.getStringExtra("from"));
        from = intent.getStringExtra("from");
        web_op.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Loads every navigation inside this same WebView, then
                                        // returns the default result.
                                        view.loadUrl(url);
                                        return super.shouldOverrideUrlLoading(view, url);
                                    }
                                }
        );
        // The current epoch millis is appended as timeStamp, giving every load a different URL.
        Date date = new Date();
        long tims = date.getTime();
        // Each extra goes through Uri.encode, so spaces or "&" in a name cannot break the query
        // string.
        web_op.loadUrl(Config.studyCompleteServer + "/node/5431.jspx?userName=" + Uri.encode(userName) + "&phoneNum=" + Uri.encode(phoneNum) + "&classId=" +
                Uri.encode(classId) + "&cardNumber=" + Uri.encode(cardNumber) + "&className=" + Uri.encode(className) + "&timeStamp=" + String.valueOf(tims));
    }

    /**
     * The back key is routed to check and super is not called, so default back handling does not
     * run from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            check();
        }
        return false;
    }

    public void check() {
        if (androidJs.getCanBack()) {
            finish();
        } else {
            Toast.makeText(StudyCompleteActivity.this, "请先提交结业申请数据", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("StudyComplete_onDestroy", from);
        if (from.equals("Home")) {
            JsEventSender.getInstance().updateUnCommitInfo(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
        }
    }
}
