/*
 * Tests the course video screen as JS would drive it. start builds the launch map and passes it
 * through ActivityStarterModule; calls on VideoActivityModule then set the course ids, play
 * videos, pause, seek and show prompts. A LocalServer answers /timing, the COUNT_TIMING url, where
 * watch records are posted as an AES-encrypted form field; record decrypts them and md5 rebuilds
 * their signs. Time moves only through Robolectric's paused main looper with idle, and settle
 * waits for OkHttp's dispatcher to empty before results are read. Posts and their replies are
 * therefore checked at known seconds of play. The static helpers are shared with the other screen
 * tests.
 */
package com.mitevex.train.hnzj.ui;

import static com.mitevex.train.hnzj.LocalServer.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.js.ActivityStarterModule;
import com.mitevex.train.hnzj.js.PlayVideoActivityModule;
import com.mitevex.train.hnzj.js.VideoActivityModule;
import com.mitevex.train.hnzj.myversion.FaceConfirmDialog;
import com.mitevex.train.hnzj.player.PolyvPlayerMediaController;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Job 8: the course video screen, started as ActivityStarter starts it for JS and driven through
 * the "VideoActivity" native module; watch records go to a LocalServer named by COUNT_TIMING.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Outer respCode 200 with the inner code SUCCESS: the ordinary success reply, also used by
     * PlayVideoActivityTest.
     */
    static final String SUCCESS = "{\"respCode\":200,\"attribute\":{\"data\":{\"respCode\":\"SUCCESS\"}}}";
    /**
     * The inner code INVALID_RESTART stops the player and asks JS for dialog type 0.
     */
    private static final String RESTART = "{\"respCode\":200,\"attribute\":{\"data\":{\"respCode\":\"INVALID_RESTART\"}}}";
    /**
     * An outer respCode of -1 counts as a failed post; repeated failures lead to dialog type 1.
     */
    private static final String ERROR = "{\"respCode\":-1,\"attribute\":{\"data\":{\"respCode\":\"FAIL\"}}}";
    /**
     * A respDesc naming the daily hour limit makes the screen stop and show the learn limit
     * dialog.
     */
    private static final String LIMIT = "{\"respCode\":200,\"respDesc\":\"today class hour limit!\","
            + "\"attribute\":{\"data\":{\"respCode\":\"SUCCESS\"}}}";

    private LocalServer server;
    private VideoActivity activity;
    private VideoActivityModule module;
    private PolyvVideoView player;
    /**
     * Saved so that tearDown can put back the static duration that some tests shorten.
     */
    private final int defaultDuration = PolyvVideoView.defaultDurationMs;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().answer("/timing", SUCCESS);
        activity = start(VideoActivity.class, server.url());
        module = LocalServer.reactContext().getNativeModule(VideoActivityModule.class);
        player = activity.findViewById(R.id.polyv_video_view);
    }

    @After
    public void tearDown() {
        // The duration is static, so it is restored to keep a shortened value out of later tests.
        PolyvVideoView.defaultDurationMs = defaultDuration;
        server.close();
    }

    /** Starts the screen as JS does through ActivityStarter; extra holds more key, value pairs. */
    static <T extends VideoActivity> T start(Class<T> screen, String serverUrl, Object... extra) {
        // Every launch carries these keys; COUNT_TIMING points the watch-record posts at this
        // server's /timing.
        JavaOnlyMap params = new JavaOnlyMap();
        params.putString("bussId", "B1");
        params.putString("classId", "C1");
        params.putString("className", "班级");
        params.putString("COUNT_TIMING", serverUrl + "timing");
        params.putString("name", "PlayClassVideo");
        // extra alternates keys and values. Integer values go in with putInt, and any other value
        // is cast to Boolean and put with putBoolean.
        for (int i = 0; i < extra.length; i += 2) {
            if (extra[i + 1] instanceof Integer) {
                params.putInt((String) extra[i], (Integer) extra[i + 1]);
            } else {
                params.putBoolean((String) extra[i], (Boolean) extra[i + 1]);
            }
        }
        ActivityStarterModule starter = LocalServer.reactContext().getNativeModule(ActivityStarterModule.class);
        // PlayVideoActivity has its own starter method; any other screen class goes through
        // startVideoActivity.
        if (screen == PlayVideoActivity.class) {
            starter.startPlayVideoActivity(params);
        } else {
            starter.startVideoActivity(params);
        }
        // The starter starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // the prompt's opening slide-out (2 s in) moves Robolectric's clock on by its frames; then
        // the once-a-second progress tick, started in onResume, is restarted at a known time
        idle(3);
        ((PolyvPlayerMediaController) activity.findViewById(R.id.polyv_player_media_controller)).post_Listener_time();
        return activity;
    }

    /** Advances the app's clock (player and ticks) by that many seconds. */
    static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits until every HTTP call has ended and its callback has run. */
    static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both counts at zero mean no call is running or waiting. The main looper is then drained
        // so callbacks posted back to it have also run.
        LocalServer.waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x pads the unsigned digest to 32 lowercase hex digits and keeps its leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The watch record a post carries: the form field "data", AES-decrypted. */
    static String record(LocalServer.Request post) throws Exception {
        // Takes everything after the first data= to the end of the body, URL-decodes it and
        // Base64-decodes it, then decrypts it with AES in ECB mode with PKCS5 padding.
        String data = URLDecoder.decode(post.body.substring(post.body.indexOf("data=") + 5), "UTF-8");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), "UTF-8");
    }

    /**
     * Reads one string from each emitted event of that name, in emission order; each event's data
     * must be a ReadableMap.
     */
    static List<String> strings(String event, String key) {
        List<String> list = new ArrayList<>();
        for (Object data : events(event)) {
            list.add(((ReadableMap) data).getString(key));
        }
        return list;
    }

    /**
     * Settles first so the count includes every post the ticks so far have sent.
     */
    private int posts() {
        settle();
        return server.requestsTo("/timing").size();
    }

    /** JS sets the ids, then goplay; once the player reports play, JS confirms with setSvSuccess. */
    private void goplay(String vid, String pos) {
        module.setMyClassId("B1");
        module.setmyClassCourseId("CC1");
        module.setmyClassCourseVideoId("V1");
        module.setdbNumber1("DB1");
        module.setaccountId("A1");
        module.setToken("tok");
        module.goplay(vid, pos);
        // goplay's work is posted; it must run before setSvSuccess so the confirmation applies to
        // the started play.
        ShadowLooper.idleMainLooper();
        module.setSvSuccess(true);
    }

    @Test
    public void goplayResumesAndPostsEncryptedWatchRecordWhoseReplyReachesJs() throws Exception {
        goplay("vidA", "30");
        // The play sign is the MD5 of bussId, vid and the resume position in ms: B1 + vidA +
        // 30000.
        assertEquals(md5("B1vidA30000"), strings("onClickPlay", "watchInfo").get(0));
        idle(10);
        // The first post comes after 10 s of watch time.
        assertEquals(1, posts());
        LocalServer.Request post = server.requestsTo("/timing").get(0);
        assertEquals("POST", post.method);
        assertEquals("tok", post.header("token"));
        assertFalse(post.header("apiToken").isEmpty());
        // 10 s watched (2 s before the resume seek to 30 s, 8 s after)
        assertEquals("B1%&!CC1%&!V1%&!" + md5("B1vidA10") + "%&!DB1%&!A1%&!1", record(post));
        List<Object> times = events("playTime");
        // There is one playTime event a second: the second event is at 2 s before the seek, the
        // third at 31 s just after it, and the tenth at 38 s.
        assertEquals(10, times.size());
        assertEquals(2000, ((ReadableMap) times.get(1)).getInt("time"));
        assertEquals(31000, ((ReadableMap) times.get(2)).getInt("time"));
        assertEquals(38000, ((ReadableMap) times.get(9)).getInt("time"));
        // The server's reply body is passed to JS unchanged.
        assertEquals(List.of(SUCCESS), strings("video_progress_json", "video_progress_json"));
    }

    @Test
    public void pauseContinueAndReplayFromTheSavedPoint() throws Exception {
        goplay("vidA", "0");
        idle(5);
        // setPause stops the player and tells JS through sendClickStopVideoEvent.
        module.setPause();
        assertFalse(player.isPlaying());
        assertEquals(1, events("sendClickStopVideoEvent").size());
        // setVpos gives the point setContinue resumes from, 50 s here.
        module.setVpos("50");
        module.setContinue();
        assertTrue(player.isPlaying());
        assertEquals(50000, player.getCurrentPosition());
        // setVid only stores the next video and its saved point; setPlay plays it and the
        // first tick past 1 s seeks to that point
        module.setVid("vidB", "20");
        module.setPlay();
        ShadowLooper.idleMainLooper();
        idle(2);
        assertEquals(20000, player.getCurrentPosition());
        List<String> signs = strings("onClickPlay", "watchInfo");
        // The new play's sign uses vidB and its saved point in ms.
        assertEquals(md5("B1vidB20000"), signs.get(signs.size() - 1));
    }

    @Test
    public void watchRecordThrottleAndSvIdCheck() {
        goplay("vidA", "0");
        // Posts are held to one per 10 s of watch time: none at 9 s, one at 10 s, and a second by
        // 25 s.
        idle(9);
        assertEquals(0, posts());
        idle(1);
        assertEquals(1, posts());
        idle(15);
        assertEquals(2, posts());
        // another video: its watch time starts again at 0, far behind the baseline of 20 s,
        // so the first tick only resets the baseline (to 1 s) and the next post comes at 11 s
        module.play("vidB");
        ShadowLooper.idleMainLooper();
        idle(10);
        assertEquals(2, posts());
        idle(1);
        assertEquals(3, posts());

        // A non-matching svId makes the next due tick stop the player with a toast instead of
        // posting.
        module.setSvId("other");
        idle(10);
        assertEquals(3, posts());
        assertFalse(player.isPlaying());
        assertEquals("计时id不匹配,请重新播放视频", ShadowToast.getTextOfLatestToast());
        // Restoring the matching id and calling setStart resumes play, and the next window posts
        // again.
        module.setSvId("vidB");
        module.setStart();
        idle(10);
        assertEquals(4, posts());
    }

    @Test
    public void replyRules() {
        // Each reply below is set before the next 10 s window, so it answers that window's post.
        goplay("vidA", "0");
        // an outer code other than -1 with an empty inner code is a success too
        String noCode = "{\"respCode\":200,\"attribute\":{\"data\":{\"videoLearnRate\":0.5}}}";
        server.answer("/timing", noCode);
        idle(10);
        settle();
        assertEquals(List.of(noCode), strings("video_progress_json", "video_progress_json"));
        // and so is a reply without attribute
        server.answer("/timing", "{\"respCode\":200}");
        idle(10);
        settle();
        assertEquals(List.of(noCode, "{\"respCode\":200}"), strings("video_progress_json", "video_progress_json"));

        // INVALID_RESTART stops play and asks JS for dialog type 0.
        server.answer("/timing", RESTART);
        idle(10);
        settle();
        assertEquals(List.of("0"), strings("showRNDialog", "type"));
        assertFalse(player.isPlaying());

        // Play is restarted and confirmed, so the failure count starts fresh.
        module.setStart();
        module.setSvSuccess(true);
        server.answer("/timing", ERROR);
        for (int i = 0; i < 4; i++) {
            idle(10);
            settle();
        }
        // Four ERROR replies in a row leave play going with no new dialog.
        assertEquals(1, events("showRNDialog").size());
        assertTrue(player.isPlaying());
        idle(10);
        settle();
        // The fifth failure stops the player and asks JS for dialog type 1.
        assertEquals(List.of("0", "1"), strings("showRNDialog", "type"));
        assertFalse(player.isPlaying());

        // without setSvSuccess(true) after the restart, only the daily limit acts
        module.setStart();
        server.answer("/timing", LIMIT);
        idle(10);
        settle();
        assertEquals(1, events("showLearnLimitDialog").size());
        assertFalse(player.isPlaying());
        // The limit reply is neither passed to JS nor turned into another restart dialog: both
        // counts stay at 2.
        assertEquals(2, events("video_progress_json").size());
        assertEquals(2, events("showRNDialog").size());
    }

    @Test
    public void replyForAnEarlierCourseVideoIsIgnored() throws Exception {
        goplay("vidA", "0");
        // The test uses the same OkHttp client the screen posts through, so its dispatcher limits
        // those posts too.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        Dispatcher dispatcher = client.dispatcher();
        int maxRequests = dispatcher.getMaxRequests();
        // hold the posts back: one slot, taken by a call to a socket that never answers
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // With the only request slot taken by the held call, every post is queued instead of
            // sent.
            dispatcher.setMaxRequests(1);
            Call held = client.newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort()).build());
            held.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, java.io.IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
            // The first post is queued under course video V1; the id then changes to V2 and the
            // second post is queued under V2.
            idle(10);
            module.setmyClassCourseVideoId("V2");
            module.setSvSuccess(true);
            idle(10);
            // Both posts are waiting behind the held call.
            assertEquals(2, dispatcher.queuedCallsCount());
            // Cancelling the held call frees the slot, and both posts then run.
            held.cancel();
        } finally {
            dispatcher.setMaxRequests(maxRequests);
        }
        assertEquals(2, posts());
        // Both posts reach the server, but only one reply is passed to JS; the reply for the
        // earlier course video is ignored.
        assertEquals(List.of(SUCCESS), strings("video_progress_json", "video_progress_json"));
    }

    /** One finger swipe across the player; returns the target the progress view showed last. */
    private String swipe(boolean left, int steps) {
        // Every event shares one timestamp, and each move step is 40 px across at a fixed height.
        long t = SystemClock.uptimeMillis();
        float x = 160;
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // The first child of the progress view shows the target time of the swipe.
        TextView progress = (TextView) ((ViewGroup) activity.findViewById(R.id.polyv_player_progress_view)).getChildAt(0);
        String shown = null;
        for (int i = 0; i < steps; i++) {
            x += left ? -40 : 40;
            player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
            shown = progress.getText().toString();
        }
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 100, 0));
        return shown;
    }

    @Test
    public void swipeSeekClampsAndSeekbarLock() {
        // A 60 s video lets the last swipe reach its end.
        PolyvVideoView.defaultDurationMs = 60_000;
        goplay("vidA", "25");
        idle(3);
        assertEquals(26000, player.getCurrentPosition());
        // back 10 s a step: 16 s, 6 s, then the start marker, which the fourth step keeps
        swipe(true, 4);
        // Four steps back from 26 s pass 0, and the position is held at the start.
        assertEquals(0, player.getCurrentPosition());

        // With the lock on, two steps forward from 0 reach 20 s. The next step would pass 25 s, so
        // it is held at 25 s with a toast.
        module.setIsSeekbarNoEnabel(true);
        swipe(false, 2);
        assertEquals(20000, player.getCurrentPosition());
        swipe(false, 1);
        assertEquals(25000, player.getCurrentPosition());
        assertEquals("未学习部分不能拖动", ShadowToast.getTextOfLatestToast());

        module.setIsSeekbarNoEnabel(false);
        // Unlocked, four steps from 25 s would overshoot the 60 s end, so they stop at it, shown
        // as 01:00/01:00.
        assertEquals("01:00/01:00", swipe(false, 4));
        assertEquals(60000, player.getCurrentPosition());
    }

    @Test
    public void timedQuestions() {
        // Each question is due at its startSecond of play: q1 at 5 s and q2 at 9 s.
        module.setCCQuetionString("{\"attribute\":{\"data\":[{\"id\":\"q1\",\"startSecond\":\"5\"},"
                + "{\"id\":\"q2\",\"startSecond\":\"9\"}]}}");
        module.setQAFlag(true);
        goplay("vidA", "0");
        idle(4);
        assertTrue(events("showVideoQA").isEmpty());
        idle(1);
        assertEquals(List.of("q1"), strings("showVideoQA", "id"));
        idle(2);
        // removeTime is called at 7 s of play, yet q2 still appears at 9 s.
        module.removeTime();
        idle(1);
        assertEquals(1, events("showVideoQA").size());
        idle(1);
        assertEquals(List.of("q1", "q2"), strings("showVideoQA", "id"));
    }

    @Test
    public void captureCountdownAndCount() {
        TextView time = activity.findViewById(R.id.text_prompt_time);
        TextView prompt = activity.findViewById(R.id.text_prompt);
        module.setCaptureNumber(0, 2);
        module.setCaptureNumber(1, 1);
        // A 3 s capture countdown: startIdentify is emitted once it reaches 0 s, and only once.
        module.timesCountdown(1, 3);
        // the prompt ticks once a second from its own start; half a second keeps clear of its edges
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("1s", time.getText().toString());
        assertEquals("即将开始抓拍", prompt.getText().toString());
        assertTrue(events("startIdentify").isEmpty());
        idle(1);
        assertEquals("0s", time.getText().toString());
        assertEquals("抓拍中", prompt.getText().toString());
        assertEquals(1, events("startIdentify").size());
        idle(2);
        assertEquals(1, events("startIdentify").size());

        // Later calls with other first arguments change the prompt text at once, and a second
        // argument of 0 hides the time.
        module.timesCountdown(3, 2);
        assertEquals("第2次重新抓拍", prompt.getText().toString());
        module.timesCountdown(2, 0);
        assertEquals("已完成3次抓拍", prompt.getText().toString());
        assertEquals(View.GONE, time.getVisibility());
    }

    @Test
    public void playModeAndMediaDirection() throws Exception {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // changeMediaDirection 1 turns the screen to landscape and 0 back to portrait.
        module.changeMediaDirection(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        module.changeMediaDirection(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // At launch, playMode 3 gives landscape and 7 gives portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                start(VideoActivity.class, server.url(), "playMode", 3).getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                start(VideoActivity.class, server.url(), "playMode", 7).getRequestedOrientation());
    }

    @Test
    public void promptCloseWithTipsDialogAndToasts() {
        // promptClose(true) shows the tips dialog.
        module.promptClose(true);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("抓拍时请注意衣着姿态及周身环境，保护自身隐私",
                ((TextView) tips.findViewById(R.id.tv_tips)).getText().toString());
        // promptClose(false) closes the dialog 2 s later: it is still open at 1999 ms and closed
        // at 2000 ms.
        module.promptClose(false);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(tips.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(tips.isShowing());

        module.showToast("上", "top");
        // A top toast sits at the top, centred across, 150 px down; a bottom toast sits at the
        // bottom.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        assertEquals(150, ShadowToast.getLatestToast().getYOffset());
        module.showToast("下", "bottom");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void iconsAndFaceConfirmEmitEvents() {
        activity.findViewById(R.id.img_download).performClick();
        // The download icon emits downloadClick with the class id from the launch map.
        assertEquals(List.of("B1"), strings("downloadClick", "myClassId"));
        module.setIma_play(true);
        View play = activity.findViewById(R.id.img_paly_rl);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(List.of("B1"), strings("onlinePlayClick", "myClassId"));

        module.showFaceConfirmDialog();
        // The face confirm dialog's confirm button emits startFaceConfirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        assertEquals(1, events("startFaceConfirm").size());
        // a dialog given no cancel listener closes on its cancel button
        FaceConfirmDialog plain = new FaceConfirmDialog.Builder(activity).setShowCancel(true).create();
        plain.show();
        plain.findViewById(R.id.btn_cancel).performClick();
        assertFalse(plain.isShowing());

        View top = activity.findViewById(R.id.view_layout);
        // hideTop and showTop switch the top bar between gone and visible.
        activity.hideTop();
        assertEquals(View.GONE, top.getVisibility());
        activity.showTop();
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void playerCallsWhileAnotherScreenIsInFrontAreDropped() {
        goplay("vidA", "0");
        // With MainActivity brought to the front, calls to either module are dropped, so the
        // player keeps playing and the screen stays open.
        Robolectric.buildActivity(MainActivity.class).setup();
        PlayVideoActivityModule playModule = LocalServer.reactContext().getNativeModule(PlayVideoActivityModule.class);
        module.setPause();
        module.goBack();
        playModule.setPause();
        playModule.showOfflineDialog();
        playModule.setOffline(true);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionResultReachesReactOnResumeAndDestroyEndsTheTicker() {
        // results[0] becomes 1 only if the listener sees code 7 and a granted result, and -1
        // otherwise; it stays 0 if the listener never runs.
        int[] results = {0};
        activity.requestPermissions(new String[] {"android.permission.CAMERA"}, 7, (code, permissions, grants) -> {
            results[0] = code == 7 && grants[0] == PackageManager.PERMISSION_GRANTED ? 1 : -1;
            return true;
        });
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The result reaches the listener only on the next resume, not when
        // onRequestPermissionsResult is called.
        activity.onPause();
        activity.onResume();
        assertEquals(1, results[0]);

        // The progress tick is posted on mHandler while the screen is resumed, and onDestroy
        // removes it.
        assertTrue(activity.mHandler.hasCallbacks(activity.mRunnable));
        activity.onPause();
        activity.onStop();
        activity.onDestroy();
        assertFalse(activity.mHandler.hasCallbacks(activity.mRunnable));
    }

    @Test
    public void goNextVideoOnceAtTheEndWithAFinalRecord() throws Exception {
        // A 15 s video gives one throttled post at 10 s and goNextVideo only at 15 s.
        PolyvVideoView.defaultDurationMs = 15_000;
        goplay("vidA", "0");
        idle(10);
        assertEquals(1, posts());
        idle(4);
        assertTrue(events("goNextVideo").isEmpty());
        idle(1);
        assertEquals(1, events("goNextVideo").size());
        idle(5);
        // Further seconds past the end emit no second goNextVideo.
        assertEquals(1, events("goNextVideo").size());
        // the completion posts the whole watch time (14.999 s) without the 10 s throttle
        assertEquals(2, posts());
        // The final sign uses only the whole seconds of 14.999 s, which is 14.
        assertEquals("B1%&!CC1%&!V1%&!" + md5("B1vidA14") + "%&!DB1%&!A1%&!1",
                record(server.requestsTo("/timing").get(1)));
    }
}
