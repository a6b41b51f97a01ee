/*
 * Pushes native-side happenings to the React Native JavaScript layer as named device events. A
 * single shared instance comes from getInstance. Callers pass a ReactContext into every send, so
 * the sender holds no context or other changing state. Nearly all methods follow one pattern:
 * build a WritableMap with Arguments.createMap, put zero or more string, boolean or int fields
 * into it, then emit it under a fixed event name through the RCTDeviceEventEmitter JS module,
 * where JS listeners registered for that name receive the map. The event names and payload keys
 * are the contract with the JS side, so renaming either breaks the listener without any compile
 * error.
 */
package com.mitevex.train.hnzj.js;

import android.os.Build;
import android.util.Log;

import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.application.AppConifg;
import com.mitevex.train.hnzj.uitl.Logger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class JsEventSender {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null; the private constructor keeps this the only instance.
     */
    private final static JsEventSender JSEVENTSENDER = new JsEventSender();
    private JsEventSender() {
    }

    public static JsEventSender getInstance() {
        return JSEVENTSENDER;
    }


    /**
     * The payload is a single string under the key "type", which is what a succeedShareApp
     * listener in JS reads; keep the key in step with the JS code.
     */
    public void sendShareSuccessEvent(ReactContext reactContext, String type) {
        WritableMap event = Arguments.createMap();
        event.putString("type", type);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("succeedShareApp", event);
    }


    /**
     * 点击侧列提示框
     * @param reactContext
     */
    public void clickLinearPrompt(ReactContext reactContext) {
        // An empty map is still emitted, so the oppositeShowFaceWindow listener receives an empty
        // object rather than a missing argument.
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("oppositeShowFaceWindow", event);
    }

    /**
     * 通知js端开始识别
     * @param reactContext
     */
    public void startIdentify(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("startIdentify", event);
    }

    public void goNextVideo(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("goNextVideo", event);
    }

    /**
     * 通知js端点击了停止播放
     * @param reactContext
     */
    public void sendClickStopVideoEvent(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendClickStopVideoEvent", event);
    }

    /**
     * 通知js端弹出对话框
     * @param reactContext
     */
    public void showRNDialog(ReactContext reactContext, String message) {
        Logger.e("showRNDialog", "showRNDialog");
        WritableMap event = Arguments.createMap();
        event.putString("type", message);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("showRNDialog", event);
    }


    /***
     * 弹窗框
     * @param reactContext
     */
    public void showLearnLimitDialog(ReactContext reactContext) {
        // Unlike the other data-free events, this one emits null instead of an empty map, so a
        // showLearnLimitDialog listener gets null and must not read fields from it.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("showLearnLimitDialog", null);
    }


    /***
     * 更新未上传的进度信息
     * @param reactContext
     */
    public void updateUnCommitInfo(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        // The JS event name is UnCommitInfo, not the method name, so JS listeners must subscribe
        // to that exact string.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("UnCommitInfo", event);
    }

    /***
     * 人脸验证登录
     * @param reactContext
     */
    public void startFaceConfirm(ReactContext reactContext) {
        Logger.e("startFaceConfirm", "startFaceConfirm");
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("startFaceConfirm", event);
    }

    /**
     * Only ever sends result true; nothing in this class emits loginResult with false, so a JS
     * listener sees failure only if some other code sends it.
     */
    public void sendLoginSuccessEvent(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        event.putBoolean("result", true);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("loginResult", event);
    }
    /**
     * 通知RN在线升级
     * @param reactContext
     */
    public void sendUpdateEvent(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        event.putBoolean("updateApp", true);
        // The flag is always true, so the presence of the event, not the value, is the signal to
        // JS.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("updateApp", event);
    }

    /**
     * 从原生层传送值到RN端
     * @param progress
     * @param reactContext
     */
    public void downloadprogress(String progress, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        // progress travels as a string, not a number, so JS must parse it before doing arithmetic,
        // e.g. "42" rather than 42.
        writableMap.putString("progress",progress);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getProgress", writableMap);
    }

    public void sendDWList(String json,ReactContext reactContext){
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("json",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getJson",writableMap);
    }

    public void getPdfDWList(String pdfjson,ReactContext reactContext){
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("pdfjson",pdfjson);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getpdfJson",writableMap);
    }

    public void getSPPdfDWList(String num,String sppdfjson,ReactContext reactContext){
        // Two string fields, sppdfjson and num, travel together in one getsppdfJson event, so JS
        // receives both in the same object.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sppdfjson",sppdfjson);
        writableMap.putString("num",num);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getsppdfJson",writableMap);
    }

    public void getPdfpos(String pos,ReactContext reactContext){
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("pos",pos);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("getpos",writableMap);
    }

    public void sendPlayVideoEvent(int time, ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        // One of the few int payloads here, so JS receives time as a number rather than a string.
        event.putInt("time", time);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("playTime", event);
    }

    /**
     * 发送点击播放视频事件
     * @param watchInfo
     * @param reactContext
     */
    public void sendClickPlayVideoEvent(String watchInfo, ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        event.putString("watchInfo", watchInfo);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onClickPlay", event);
    }

    public void onFinish(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onFinish", event);
    }

    public void onInterval(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onInterval", event);
    }

    public void sendLoadImage(String url, String imagePath, ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        event.putString("imagePath", "file:///" + imagePath);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onLoadImage", event);
    }

    public void upUserdata(String token, ReactContext reactContext) {
        WritableMap uset_data = Arguments.createMap();
        uset_data.putString("token", token);
        // The log line records only that an update happened and never the token value itself.
        Log.e("token", "token updated");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("upuserdata", uset_data);
    }


    public void getSearchJSON(String json,ReactContext reactContext){
        WritableMap searchjson = Arguments.createMap();
        searchjson.putString("json",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("searchjson",searchjson);
    }

    public void getExSearchJSON(String json,ReactContext reactContext){
        WritableMap searchjson = Arguments.createMap();
        searchjson.putString("json",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("ex_searchjson",searchjson);
    }

    public void getFCtype(String json,ReactContext reactContext){
        WritableMap fctypejson = Arguments.createMap();
        fctypejson.putString("json",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("Fc_type_json",fctypejson);
    }

    public void getHtmlString(String html,String type,ReactContext reactContext){
        WritableMap getHtmlString = Arguments.createMap();
        getHtmlString.putString("html",html);
        getHtmlString.putString("type",type);
        // html and type go out together under get_html_string; JS tells the kinds of content apart
        // by the type field.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("get_html_string",getHtmlString);
    }


    public void getpalying(boolean playing,ReactContext reactContext){
        WritableMap getpalying = Arguments.createMap();
        // Concatenating with "" turns the boolean into the string "true" or "false", so JS
        // receives a string under play, not a boolean, and must compare it with the text.
        getpalying.putString("play",playing+"");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("playing",getpalying);
    }
    /**
     * 开启课程讲解页面
     * @param reactContext
     */
    public void startCourseRN(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("startCoureseRn", event);
    }
    /***
     * 通知js端支付结果
     * @param success
     * @param reactContext
     */
    public void payResult(Boolean success, ReactContext reactContext){
        WritableMap payResult = Arguments.createMap();
        // success is a boxed Boolean passed to putBoolean, which takes a primitive, so a null
        // argument throws a NullPointerException during unboxing before any event is emitted;
        // callers must pass true or false.
        payResult.putBoolean("success",success);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("payResult",payResult);
    }

    /***
     * 考试结束
     * @param reactContext
     */
    public void eaxmEnd(ReactContext reactContext){
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("eaxmEnd", event);
    }


    /**
     * 保存视频观看进度信息
     *
     * @param reactContext
     */

    public void SaveVideoProgress(ReactContext reactContext,String json) {
        WritableMap writableMap = Arguments.createMap();
        // The payload key and the event name are the same string, video_progress_json, and the
        // same holds for the download events below.
        writableMap.putString("video_progress_json",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("video_progress_json",writableMap);
    }

    public void SaveVideoLoaclProgress(ReactContext reactContext,String json) {
        Logger.e("发送本地播放视频，进度保存");
        WritableMap writableMap = Arguments.createMap();
        // Separate from video_progress_json: local-playback progress uses its own key and event
        // name, so JS can handle the two kinds of progress differently.
        writableMap.putString("videoLocalProgressjson",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("videoLocalProgressjson",writableMap);
    }


    public void getVersion(ReactContext reactContext,String json) {
        WritableMap writableMap = Arguments.createMap();
        // The caller's string goes out under apk_version as is; this method does not read the
        // version itself.
        writableMap.putString("apk_version",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("apk_version",writableMap);
    }

    //下载进度
    public void sendDownloadProgress(ReactContext reactContext,String json) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_download_json",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("video_download_json",writableMap);
    }

    //下载成功
    public void sendDownloadSuccess(ReactContext reactContext ,String json) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_download_success",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("video_download_success",writableMap);
    }


    //下载列表
    public void sentDownloadClassList(ReactContext reactContext ,String json) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_download_list",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("video_download_list",writableMap);
    }

    //点击下载课程
    public void onDownloadClick(ReactContext reactContext ,String myClassId) {
        WritableMap writableMap = Arguments.createMap();
        // The course id is sent under myClassId for downloadClick; onlinePlayClick below uses the
        // same key with a different event name.
        writableMap.putString("myClassId",myClassId);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("downloadClick",writableMap);
    }

    //点击在线播放
    public void onlinePlayClick(ReactContext reactContext ,String myClassId) {
        Logger.e(getClass().getSimpleName(),"onlinePlayClick");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("myClassId",myClassId);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onlinePlayClick",writableMap);
    }

    /**
     * 返回主页面
     * @param reactContext
     */
    public void goBackHome(ReactContext reactContext ,String json) {
        WritableMap writableMap = Arguments.createMap();
        // The json argument is sent under the key year, so the JS goBackHome listener must read
        // year, not json.
        writableMap.putString("year",json);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("goBackHome",writableMap);
    }

    //通知js端检查h5支付是否成功
    public void sendCheckH5Pay(ReactContext reactContext){
        WritableMap writableMap = Arguments.createMap();
        // year is always an empty string here, so checkH5Pay carries no data and JS reacts to the
        // event alone.
        writableMap.putString("year","");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("checkH5Pay",writableMap);
    }

    //发送版本信息字符串
    public void sendHttpEncrypt(ReactContext reactContext){
        WritableMap writableMap = Arguments.createMap();
        // versionStr is rebuilt by startEncrypt on every call, so it reflects the current version
        // name and API level at send time.
        writableMap.putString("versionStr", startEncrypt());
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("versionStr",writableMap);
    }


    /**
     * Returns the app version name followed by query-style pairs, with no encoding or other
     * transform applied, and ends with an empty time= value; e.g. version 1.2.0 on API level 29
     * gives 1.2.0&platform=android&osversion=29&time=.
     */
    public String startEncrypt() {
        System.out.println("startEncrypt:");

        // The version is read through the MainApplication instance rather than the passed context,
        // so this works without any ReactContext but needs the application to exist.
        String apkVersion = AppConifg.getVersionName(MainApplication.getInstance());
        String s1 = apkVersion + "&platform=android&osversion=" + Build.VERSION.SDK_INT + "&time=";
        System.out.println("s1:" + s1);
        return s1;
    }

    public void sendTestProgress(ReactContext reactContext) {
        WritableMap event = Arguments.createMap();
        // watchInfo carries a fixed string rather than any caller data.
        event.putString("watchInfo", "currentReactContext");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendTestProgress", event);
    }



    public void sendOffLineLearn(ReactContext reactContext) {
        Logger.e("sendOffLineLearn");
        WritableMap event = Arguments.createMap();
        // The payload repeats the event name as a fixed marker value; JS can rely on the event
        // itself.
        event.putString("offLineLearn", "offLineLearn");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("offLineLearn", event);
    }

    public void sendBestCourseProgress(ReactContext reactContext, String message, int result) {
        WritableMap event = Arguments.createMap();
        // The keys don't match the parameter names: message goes out as vid and the int result as
        // watchInfo, which JS receives as a number.
        event.putString("vid", message);
        event.putInt("watchInfo", result);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendBestCourseProgress", event);

    }

    //公众号授权成功
    public void wxAuthorizationSucceed(ReactContext reactContext, String code,String type) {
        WritableMap event = Arguments.createMap();
        // code and type are passed through unchanged for the JS wxAuthorizationSucceed handler.
        event.putString("code", code);
        event.putString("type", type);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("wxAuthorizationSucceed", event);


    }

    public void onShouldStartLoadWithRequest(ReactContext reactContext, String msg) {
        WritableMap event = Arguments.createMap();
        // The url to check is sent under the key url, and this method emits it without waiting for
        // any reply from JS.
        event.putString("url", msg);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onShouldStartLoadWithRequest", event);
    }

    public void umengPushMessage(ReactContext reactContext, String msg) {
        WritableMap event = Arguments.createMap();
        event.putString("msg", msg);
        // The event name is the uppercase PUSH_MESSAGE, and the message text is sent under msg
        // untouched.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("PUSH_MESSAGE", event);
    }

    public void goWeb(ReactContext reactContext, String url) {
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        // The event name is lowercase goweb, so the JS listener must use that exact casing.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("goweb", event);
    }

    //视频讨论区
    public void showVideoQA(ReactContext reactContext, String id) {
        WritableMap event = Arguments.createMap();
        // The id is forwarded under the key id for the showVideoQA listener in JS.
        event.putString("id", id);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("showVideoQA", event);

    }

}
