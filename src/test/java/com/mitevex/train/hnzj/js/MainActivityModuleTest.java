/*
 * Calls the native module "MainActivity" from the React context while a MainActivity started under
 * Robolectric is current, and checks what each call shows, starts, stores or emits. A LocalServer
 * made for each test answers the HTTP calls for the version check, the APK download and the image
 * fetch, and its request log is read back. The update tests follow checkAPK through the version
 * dialog, the download with its progress text, the stored APK with its MD5 and the install intent,
 * and then a later check that finds that stored file.
 */
package com.mitevex.train.hnzj.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.uitl.MD5Util;
import com.mitevex.train.hnzj.uitl.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.Dispatcher;

/** Job 4: the native module "MainActivity" called as JS calls it, with MainActivity current. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityModuleTest {
    /**
     * A new server is made for each test and closed in tearDown, so its answers and request log do
     * not carry over between tests.
     */
    private LocalServer server;
    private MainActivity activity;
    private MainActivityModule module;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = (MainActivityModule) LocalServer.reactContext().getNativeModule("MainActivity");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Answers path with a success reply that names version and points its url at /app.apk on the
     * same server, so a later download goes there too.
     */
    private void answerVersion(String path, String version) {
        server.answer(path, "{\"respCode\":200,\"attribute\":{\"data\":{\"version\":\"" + version
                + "\",\"url\":\"" + server.url() + "app.apk\"}}}");
    }

    /** Calls checkAPK and waits until its HTTP call is over and its answer has reached the UI thread. */
    private void checkAPK(boolean isToast, String path) {
        module.checkAPK(isToast, server.url() + path);
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waiting on the shared client's dispatcher covers checkAPK's request only because that
        // request goes through OkHttpUtils' client.
        LocalServer.waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void checkApkOffersTheUpdateDownloadsItWithProgressAndInstallsIt() throws Exception {
        answerVersion("/version", "1.0.1");
        // The APK path first answers 404, so the first download fails.
        server.answer("/app.apk", 404, new byte[0]);
        checkAPK(false, "version");
        LocalServer.Request check = server.requestsTo("/version").get(0);
        // The check must send type=1 and the installed versionName 1.0.0 as query parameters, and
        // the uri is passed as the assertion message so a failure shows it.
        assertTrue(check.uri, check.uri.contains("type=1") && check.uri.contains("version=1.0.0"));
        // The request must carry a non-empty apiToken header.
        assertFalse(check.header("apiToken").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V1.0.1 是否更新?", text(dialog, R.id.tv_content));

        Button button = dialog.findViewById(R.id.button);
        List<String> texts = new ArrayList<>();
        // Records every text the button takes, so the progress texts shown during the download can
        // be checked after it is over.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        // a failed download offers a new try, which then succeeds
        button.performClick();
        LocalServer.waitFor(() -> "重新下载".equals(button.getText().toString()));
        byte[] apk = new byte[200_000];
        // A fixed seed gives the same APK bytes on each run.
        new Random(7).nextBytes(apk);
        server.answer("/app.apk", 200, apk);
        button.performClick();
        LocalServer.waitFor(() -> "点击安装".equals(button.getText().toString()));
        // The texts must include the downloading label and at least one percentage label, such as
        // 下载中(42%).
        assertTrue(texts.toString(), texts.contains("正在下载") && texts.stream().anyMatch(t -> t.matches("下载中\\(\\d+%\\)")));
        assertEquals("若无法更新，请至官网重新下载", text(dialog, R.id.tv_content));

        // The file is expected in the application's cache directory, named edu_app, then the
        // offered version 1.0.1, then .apk.
        File file = new File(MainApplication.getInstance().getCache(), "edu_app1.0.1.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The MD5 of the saved file is kept in SPUtils under apk_md5, and the second check below
        // finds the stored download by it.
        assertEquals(MD5Util.getFileMD5(file), SPUtils.get(activity, "apk_md5", ""));
        // The first posted notification must carry the finished-download title.
        Notification done = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Clicking once the download is done closes the dialog and starts the installer.
        button.performClick();
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().startsWith("content://com.mitevex.train.hnzj.provider/"));

        // the next check finds the stored download by its MD5 and offers the install at once
        checkAPK(false, "version");
        Dialog again = ShadowDialog.getLatestDialog();
        // The second check opens a new dialog, not the old one shown again, and that dialog must
        // already offer the install.
        assertTrue(again != dialog && again.isShowing());
        assertEquals("点击安装", text(again, R.id.button));
        again.findViewById(R.id.button).performClick();
        // The second install is started with the same URI as the first.
        assertEquals(install.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void checkApkComparesVersionsPartByPart() {
        // With versionName overridden to 2.9.0 and the server offering 2.10.0, a part-by-part
        // comparison finds 10 > 9 and treats it as newer, whereas a plain string comparison would
        // put "2.10.0" before "2.9.0".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.9.0";
        answerVersion("/version", "2.10.0");
        checkAPK(false, "version");
        assertEquals("发现新版本 V2.10.0 是否更新?", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
    }

    @Test
    public void checkApkWithoutUpdateOrWithErrorsShowsNoDialog() {
        // the server version is compared part by part against the manifest's 1.0.0
        answerVersion("/same", "1.0.0");
        answerVersion("/older", "0.9.9");
        server.answer("/refused", "{\"respCode\":500,\"attribute\":{}}");
        // /broken fails at the HTTP level with status 500 and an empty body, unlike /refused,
        // which answers JSON carrying respCode 500.
        server.answer("/broken", 500, new byte[0]);

        checkAPK(true, "same");
        // A check with isToast true that finds the same version toasts that the app is up to date.
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
        checkAPK(false, "older");
        checkAPK(true, "refused");
        // The toast count stays at one, because the older server version and the refused reply
        // toast nothing, even though the refused check passed isToast true.
        assertEquals(1, ShadowToast.shownToastCount());

        checkAPK(false, "broken");
        // A failed HTTP call toasts the network error even with isToast false.
        assertEquals("网络连接出错，请稍候重试", ShadowToast.getTextOfLatestToast());
        // All four checks reached the server, and none of them showed a dialog.
        assertEquals(4, server.requests.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startPayHandsWeChatAPayReqAndReportsTheUnpaidAlipayResult() {
        // Type 1 takes a JSON order carrying the fields of a WeChat PayReq.
        module.startPay("{\"mchId\":\"m1\",\"prepayId\":\"p1\",\"nonceStr\":\"n1\",\"timeStamp\":\"1\",\"sign\":\"s1\"}", 1);
        // WXPayUtils logs that WeChat, absent here, did not take the PayReq
        assertEquals(1, ShadowLog.getLogsForTag("微信支付").size());

        // Type 2 takes an order string, and here the payment ends unpaid and the result arrives
        // asynchronously as a payResult event.
        module.startPay("app_id=1&biz_content=x&sign=y", 2);
        LocalServer.waitFor(() -> !LocalServer.events("payResult").isEmpty());
        assertFalse(((ReadableMap) LocalServer.events("payResult").get(0)).getBoolean("success"));
    }

    @Test
    public void jumpsToTheAppStoreAndToTheNotificationSettings() {
        module.jumpToAppStore();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI names the app's own package.
        assertEquals("market://details?id=com.mitevex.train.hnzj", market.getDataString());

        module.jumpToNotifySetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.mitevex.train.hnzj", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        List<Object> answers = new ArrayList<>();
        module.checkNotifySetting(args -> answers.add(args[0]));
        // Notifications start enabled under Robolectric, so the first answer is true and the
        // second, given after disabling them, is false.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        module.checkNotifySetting(args -> answers.add(args[0]));
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void versionNameReachesJsAsEventAndCallbacks() {
        module.getVersion();
        // getVersion emits the versionName as an apk_version event rather than answering a
        // callback.
        assertEquals("1.0.0", ((ReadableMap) LocalServer.events("apk_version").get(0)).getString("apk_version"));
        List<Object> answers = new ArrayList<>();
        // getBAESencrypt answers the versionName, just as getversionName does.
        module.getBAESencrypt(args -> answers.add(args[0]));
        module.getversionName(args -> answers.add(args[0]));
        assertEquals(Arrays.asList("1.0.0", "1.0.0"), answers);
    }

    @Test
    public void wxLoginAsksToInstallWeChat() {
        module.wxLogin("login");
        // No WeChat app is installed under Robolectric, so wxLogin toasts a request to install it.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadImageResizesTheDownloadIntoTheCacheAndEmitsItsPath() {
        server.answer("/img.png", 200, png(40, 30));
        // A 40x30 image is requested at 20x10, and the saved file must be exactly 20 by 10, so the
        // aspect ratio is not kept.
        module.loadImage(server.url() + "img.png", 20, 10);
        LocalServer.waitFor(() -> !LocalServer.events("onLoadImage").isEmpty());
        ReadableMap event = (ReadableMap) LocalServer.events("onLoadImage").get(0);
        assertEquals(server.url() + "img.png", event.getString("url"));
        File file = new File(event.getString("imagePath").substring("file:///".length()));
        assertEquals(MainApplication.getInstance().getCache(), file.getParent());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(20, saved.getWidth());
        assertEquals(10, saved.getHeight());
    }

    @Test
    public void saveBase64SavesTheDecodedImage() {
        module.saveBase64(Base64.encodeToString(png(8, 6), Base64.NO_WRAP));
        // Exactly one file must appear in the pictures folder of the app's external files dir, and
        // decoding it must give back the original width of 8.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertEquals(8, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
    }

    /**
     * Encodes a solid-colour ARGB_8888 bitmap as PNG, so tests can serve or pass real image bytes.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
