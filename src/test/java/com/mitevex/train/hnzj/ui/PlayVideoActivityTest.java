/*
 * Exercises PlayVideoActivity through its React native module. The screen is started by
 * VideoActivityTest.start with isAlive set to true, and a LocalServer answers /timing with a
 * success reply. The offline tests check that watch progress is emitted to JS as a local JSON
 * record instead of being posted, and that reaching the end emits goNextVideo with no HTTP request
 * at all. The other tests cover the offline confirmation dialog and the liveness countdown driven
 * through the VideoActivity module. All timing comes from Robolectric's paused main looper,
 * advanced in whole seconds by idle.
 */
package com.mitevex.train.hnzj.ui;

import static com.mitevex.train.hnzj.LocalServer.events;
import static com.mitevex.train.hnzj.ui.VideoActivityTest.idle;
import static com.mitevex.train.hnzj.ui.VideoActivityTest.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.js.PlayVideoActivityModule;
import com.mitevex.train.hnzj.js.VideoActivityModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/**
 * Job 10: the course video screen that the "PlayVideoActivity" module drives (started by
 * ActivityStarter, here with the liveness check on): play overlay, offline play whose progress
 * stays local, the offline dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private LocalServer server;
    private PlayVideoActivity activity;
    private PlayVideoActivityModule module;
    /**
     * Saved so that tearDown can put back the static default duration, which one test shortens.
     */
    private final int defaultDuration = PolyvVideoView.defaultDurationMs;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().answer("/timing", VideoActivityTest.SUCCESS);
        activity = VideoActivityTest.start(PlayVideoActivity.class, server.url(), "isAlive", true);
        module = LocalServer.reactContext().getNativeModule(PlayVideoActivityModule.class);
    }

    @After
    public void tearDown() {
        // The duration is a static on the player class, so restoring it keeps a shortened value
        // from leaking into later tests in the same process.
        PolyvVideoView.defaultDurationMs = defaultDuration;
        server.close();
    }

    @Test
    public void offlinePlayKeepsProgressLocal() throws Exception {
        module.setMyClassId("B1");
        module.setmyClassCourseId("CC1");
        module.setmyClassCourseVideoId("V1");
        module.setdbNumber1("DB1");
        module.setaccountId("A1");
        View overlay = activity.findViewById(R.id.img_paly_rl);
        // The overlay is shown first so that hiding it after the play is confirmed can be seen.
        module.setPlayBtnVisibility(true);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        module.setOffline(true);
        // goplay posts its work; the looper is drained before setSvSuccess confirms the play.
        module.goplay("vidA", "0");
        ShadowLooper.idleMainLooper();
        module.setSvSuccess(true);
        assertEquals(View.GONE, overlay.getVisibility());

        // hiding the overlay costs a frame, so the ticks no longer fall on whole seconds of play:
        // the first record comes at a tick between 10 and 11 s of watch time
        idle(9);
        // At about 9 s of watch time no local record exists yet.
        assertTrue(events("videoLocalProgressjson").isEmpty());
        idle(2);
        List<String> records = strings("videoLocalProgressjson", "videoLocalProgressjson");
        assertEquals(1, records.size());
        JSONObject record = new JSONObject(records.get(0));
        assertEquals("B1", record.getString("myClassId"));
        assertEquals("CC1", record.getString("myClassCourseId"));
        assertEquals("V1", record.getString("myClassCourseVideoId"));
        assertEquals("vidA", record.getString("vid"));
        assertEquals(10, record.getInt("watchTimeLength"));
        List<Object> times = events("playTime");
        // The record's position matches the last playTime event, so both come from the same tick.
        assertEquals(((ReadableMap) times.get(times.size() - 1)).getInt("time"), record.getInt("position"));
        // The sign is the MD5 of bussId, vid and whole watch seconds joined: B1 + vidA + 10.
        assertEquals(VideoActivityTest.md5("B1vidA10"), record.getString("sign"));
        assertEquals("DB1", record.getString("dbNumber1"));
        assertEquals("A1", record.getString("accountId"));
        // Another 8 s stays inside the next 10 s window, so there is still one record.
        idle(8);
        assertEquals(1, events("videoLocalProgressjson").size());
        // settle waits for any HTTP calls to finish; offline, none may have reached the server.
        VideoActivityTest.settle();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void offlineEndPostsNoFinalRecord() {
        // A 15 s video lets the end be reached within the 17 s advanced below.
        PolyvVideoView.defaultDurationMs = 15_000;
        module.setOffline(true);
        module.goplay("vidA", "0");
        ShadowLooper.idleMainLooper();
        module.setSvSuccess(true);
        idle(17);
        VideoActivityTest.settle();
        // The end emits goNextVideo once, and no final record is posted while offline.
        assertEquals(1, events("goNextVideo").size());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void offlineDialogConfirmEmitsOffLineLearn() {
        module.showOfflineDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前为离线学习，学习进度将保存在本地", Shadows.shadowOf(dialog).getTitle().toString());
        assertTrue(events("offLineLearn").isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper is drained before the dismissal and the event
        // are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, events("offLineLearn").size());
    }

    @Test
    public void livenessCountdownStartsIdentifyAtThree() {
        TextView time = activity.findViewById(R.id.text_prompt_time);
        TextView prompt = activity.findViewById(R.id.text_prompt);
        // Starts a 5 s liveness countdown; the extra half second keeps each check clear of a tick
        // boundary.
        LocalServer.reactContext().getNativeModule(VideoActivityModule.class).timesCountdown(1, 5);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("5s", time.getText().toString());
        assertEquals("请睁一睁眼", prompt.getText().toString());
        idle(1);
        assertEquals("4s", time.getText().toString());
        assertTrue(events("startIdentify").isEmpty());
        idle(1);
        assertEquals("3s", time.getText().toString());
        // startIdentify is emitted exactly when the countdown shows 3 s, and not again on the way
        // down to 0 s.
        assertEquals(1, events("startIdentify").size());
        idle(3);
        assertEquals("0s", time.getText().toString());
        assertEquals(1, events("startIdentify").size());
    }
}
