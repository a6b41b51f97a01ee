/*
 * Hosts the React Native screen registered as henan_edu and exposes public native actions:
 * notification checks and settings, update checks, the app store page, Alipay and WeChat pay,
 * WeChat login and version queries. Events back to JavaScript go through JsEventSender with the
 * current React context held by the ReactNativeHost that MainApplication owns. The update check
 * fetches version data over OkHttpUtils, compares it with the installed version name, and hands a
 * Version model plus an APK path in the cache directory to VersionHelper. onCreate starts push
 * tracking only after consent stored under agreeUA, and marks the activity as started on the
 * MainApplication singleton.
 */
package com.mitevex.train.hnzj;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.mitevex.train.hnzj.alipayutils.MyALipayUtils;
import com.mitevex.train.hnzj.application.AppConifg;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.mitevex.train.hnzj.myversion.Version;
import com.mitevex.train.hnzj.myversion.VersionHelper;
import com.mitevex.train.hnzj.uitl.AESUtil;
import com.mitevex.train.hnzj.uitl.CheckNotificationUitls;
import com.mitevex.train.hnzj.uitl.Logger;
import com.mitevex.train.hnzj.uitl.SharedPrefUtil;
import com.mitevex.train.hnzj.uitl.ToastUtils;
import com.mitevex.train.hnzj.uitl.statusbarutil.StatusBarUtil;
import com.mitevex.train.hnzj.wxapi.WXPayBean;
import com.mitevex.train.hnzj.wxapi.WXPayUtils;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity{
    /**
     * Every resource lookup first resets the configuration to its defaults, so settings such as
     * the system font scale are replaced by 1.0 and text does not grow with the user's font-size
     * choice; this happens on each call, not once.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * Must equal the name under which the JavaScript bundle registers its root component, or React
     * Native has nothing to mount.
     */
    @Override
    protected String getMainComponentName() {
        return "henan_edu";
    }

    /**
     * Only the root view is replaced, so the whole tree sits inside
     * RNGestureHandlerEnabledRootView, which the gesture handler package registered in
     * MainApplication uses to receive touches.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
      return new ReactActivityDelegate(this, getMainComponentName()) {
        @Override
        protected ReactRootView createRootView() {
          return new RNGestureHandlerEnabledRootView(MainActivity.this);
        }
      };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        // Push start tracking runs only after the user has agreed, read from the same
        // share_storage agreeUA flag MainApplication checks before starting push and statistics; a
        // missing key counts as not agreed.
        SharedPreferences sharedpreferences =   MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE);
        Boolean isAgree = sharedpreferences.getBoolean("agreeUA",false);
        if(  isAgree){
            PushAgent.getInstance(this).onAppStart();
        }
        // Recorded on the application singleton so other code can tell that this activity was
        // created; nothing in this class sets it back to false.
        MainApplication.getInstance().setIsStartMainACtivity(true);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected  void onResume(){
        super.onResume();
    }
    /**
     * This method and the next two pass JsEventSender whatever React context the shared host holds
     * at call time, so they depend on the React instance having been created.
     */
    public void sendUpdate(){
        JsEventSender.getInstance().sendUpdateEvent(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
    }
    public void sendLoginSuccessEvent(){
        JsEventSender.getInstance().sendLoginSuccessEvent(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
    }
    public void getViersion(){
        String version = AppConifg.getVersionName(this);
        JsEventSender.getInstance().getVersion(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),version);
    }
    /**
     * Reports whether the user allows notifications for this app; the React Native Callback is
     * invoked exactly once, with a single boolean.
     */
    public void checkNotifySetting(Callback callback){
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isOpened = notification.areNotificationsEnabled();//调用NotificationManagerCompat里的areNotificationsEnable进行判断
        Log.e("isOpened",String.valueOf(isOpened));
        callback.invoke(isOpened);
    }

    /**
     * Opens this app's notification settings, filling both the extra keys newer Android versions
     * read and the app_package and app_uid keys older ones read. If starting that activity throws,
     * for example when no activity handles the action, it falls back to the general app details
     * page for this package.
     */
    public void jumpToNotifySetting() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

            //下面这种方案是直接跳转到当前应用的设置界面。
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }


    /**
     * Asks the server for the latest version, sending the installed version name, type 1 and an
     * encrypted apiToken header. is_toast only controls the toast shown when no newer version
     * exists; errors and the update dialog appear either way.
     */
    public void checkAPK(  boolean is_toast,String url){
        Log.e("test","check Apk3333"+MainApplication.getInstance().getCache() +"/sdenuapp.apk");
        String version = AppConifg.getVersionName(this);
        OkHttpUtils.get()
                .url(url)
                .addHeader("apiToken", AESUtil.startEncrypt())
                .addParams("type","1")
                .addParams("version",version)
                .build()
                .execute(new StringCallback() {
                    // Request failures end here with a network-error toast; no dialog or further
                    // callback follows.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("test","check Apk444"+e.getMessage());
                        ToastUtils.showSimpleToast(MainActivity.this,"网络连接出错，请稍候重试");
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            Log.e("test","check Apk"+s);
                            JSONObject jsonObject = new JSONObject(s);
                            // A respCode other than 200 is ignored without any message, and a
                            // response lacking attribute.data throws JSONException, which is only
                            // printed below.
                            if (jsonObject.getInt("respCode") == 200) {
                                final String updateVersion = jsonObject.getJSONObject("attribute").getJSONObject("data").getString("version");
                            // An update is offered only when the server version is after the
                            // installed one, compared part by part as numbers.
                            if (VersionHelper.compareVersion(updateVersion, version) > 0) {
                                // The dialog model is never forced, so the user may decline; its
                                // URL is the download link from attribute.data.url and its version
                                // name feeds the APK file name below.
                                final Version v = new Version();
                                v.setTitle("版本更新");
                                v.setMessage("发现新版本，是否更新？");
                                final String apkUrl = jsonObject.getJSONObject("attribute").getJSONObject("data").getString("url");
                                v.setUrl(apkUrl);
                                v.setForce(false);
                                v.setVersionName(updateVersion);
                                final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            CheckNotificationUitls.isNotificationEnabled(MainActivity.this);
                                        }
                                    }
                                };
                                final DialogInterface.OnClickListener cancelListener1 = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SharedPrefUtil.getInstance().setUpAppTime();
                                    }
                                };

                                // Passed to VersionHelper as the last listener; it finishes this
                                // activity and then exits the whole process.
                                View.OnClickListener cancelListener2=new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                        System.exit(0);
                                    }
                                };

                                // The APK goes in MainApplication.getCache(), named after the
                                // server version, e.g. version 2.1.0 gives edu_app2.1.0.apk. The
                                // canonical-path check silently stops the update when the version
                                // string, such as one containing ../, would resolve outside that
                                // cache directory; appending the separator keeps a sibling folder
                                // like cache2 from passing the prefix test.
                                File cacheDir = new File(MainApplication.getInstance().getCache());
                                File apkFile = new File(cacheDir, "edu_app"+v.getVersionName()+".apk");
                                if (!apkFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                                    return;
                                }
                                VersionHelper.getInstance().check(MainActivity.this, v, apkFile.getPath(), R.mipmap.ic_launcher, false, cancelListener2);

                            } else {
                                // Reached when the server version is equal or older, e.g. server
                                // 1.2.0 against installed 1.2.0.
                                if ( is_toast){
                                    ToastUtils.showSimpleToast(MainActivity.this,"当前为最新版本");
                                }


                            }


                        }
                        } catch (JSONException e) {
                            // Malformed or incomplete JSON and, in the next catch, a failure
                            // resolving the canonical path are only printed; the user sees
                            // nothing.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Opens this package's page through a market: URI in whichever installed store handles it;
     * NEW_TASK starts it as a separate task.
     */
    public void jumpToAppStore(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Builds an Alipay helper with default builder settings and passes the order string through
     * unchanged.
     */
    public void startAliPay(String orderStr ){
        MyALipayUtils myALipayUtils = new MyALipayUtils.ALiPayBuilder().build();
        myALipayUtils.toALiPay(this,orderStr);
    }
    /**
     * Expects the JSON fields WXPayBean maps, namely merchant id, prepay id, nonce, timestamp and
     * sign, and fills the WeChat request from them; the package value is the fixed Sign=WXPay the
     * WeChat pay API requires, and the sign comes from the JSON rather than being computed here.
     */
    public  void startWXPay(String json){
        try {
            Logger.e("开启微信支付@MainActivity");
            Gson gson  = new Gson();
            WXPayBean bean =gson.fromJson(json,WXPayBean.class);
            Log.e("wxPayBean==",gson.toJson(bean));
            WXPayUtils wxPayUtils = new  WXPayUtils.WXPayBuilder().setAppId("YOUR_WX_APP_ID")
                    .setPartnerId(bean.getMchId())
                    .setPrepayId(bean.getPrepayId())
                    .setNonceStr(bean.getNonceStr())
                    .setPackageValue("Sign=WXPay")
                    .setTimeStamp(bean.getTimeStamp())
                    .setSign(bean.getSign())
                    .build();
            wxPayUtils.toWXPayNotSign(this, "YOUR_WX_APP_ID");

        }catch (Exception e){
            // Any failure, including malformed JSON or a null bean from empty input, is logged and
            // swallowed, so no error reaches the caller.
            Logger.e("调用微信支付出错@MainActivity:"+e.getMessage());
            e.printStackTrace();
        }

    }
    /**
     * Returns the same installed version name that checkAPK sends to the server.
     */
    public String getVersionName(){
        return AppConifg.getVersionName(this);
    }
    /**
     * Starts WeChat OAuth login when the WeChat app is installed, otherwise shows a toast asking
     * the user to install it; scope snsapi_userinfo requests profile access and state is a fixed
     * value.
     */
    public void wxLogin(String transaction){
        IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WX_APP_ID", true);
        mWeixinAPI.registerApp("YOUR_WX_APP_ID");
        if (mWeixinAPI == null || !mWeixinAPI.isWXAppInstalled() ) {
            //判断微信客户端是否安装
            Toast.makeText(MainActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
        } else {
            //发送授权登录信息
            SendAuth.Req req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo";
            //自定义信息
            req.state = "wechat_sdk_demo";
            // WeChat echoes the transaction string back in its response, letting the receiver
            // match the result to this request.
            req.transaction = transaction;
            mWeixinAPI.sendReq(req);

        }
    }

}
