/*
 * Exercises offline video downloads end to end through the two React Native modules, called as JS
 * calls them. The offline course screen is started first, and a LocalServer serves the video files
 * under the Polyv downloader's base url. Each test stores a class built by classJson, queues and
 * starts downloads, and polls until a state change or emitted event appears. It then reads back
 * what JS would see. stored, eventVideo and answer turn callback strings and event maps into beans
 * with Gson. tearDown stops all downloads and then closes the server and the optional silent
 * socket.
 */
package com.mitevex.train.hnzj.uitl;

import static com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis.STATE_DONE;
import static com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis.STATE_DOWNLOADING;
import static com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis.STATE_FAILED;
import static com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis.STATE_NONE;
import static com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis.STATE_PAUSED;
import static com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis.STATE_WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.greendao.ClassCourseRPBean;
import com.mitevex.train.hnzj.greendao.ClassInfo;
import com.mitevex.train.hnzj.greendao.VideoDownloadInfo;
import com.mitevex.train.hnzj.js.PlayVideoActivityModule;
import com.mitevex.train.hnzj.js.VideoActivityModule;
import com.mitevex.train.hnzj.ui.PlayVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.Consumer;

/**
 * Job 9, offline downloads: the "VideoActivity" and "PlayVideoActivity" modules called as JS calls them,
 * with the offline course screen (PlayVideoActivity, a VideoActivity) current; the files come from a
 * LocalServer through PolyvDownloader.baseUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class PolyvLoadDbUtlisTest {
    private final Gson gson = new Gson();
    private LocalServer server;
    private ServerSocket silent;
    private VideoActivityModule video;
    private PlayVideoActivityModule play;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test. The base url points at its polyv path, so a vid such as
        // vidA is fetched as /polyv/vidA.mp4 and saved as vidA.mp4 in the download dir.
        server = new LocalServer();
        PolyvDownloader.baseUrl = server.url() + "polyv/";
        // The screen is started before the modules are looked up, because the modules work with
        // the current screen.
        Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("name", "PlayClassVideo").putExtra("bussId", "C1")).setup();
        video = LocalServer.reactContext().getNativeModule(VideoActivityModule.class);
        play = LocalServer.reactContext().getNativeModule(PlayVideoActivityModule.class);
    }

    @After
    public void tearDown() throws Exception {
        // Downloads are stopped before the server and socket close, so nothing is still running
        // against them.
        PolyvDownloaderManager.stopAll();
        server.close();
        if (silent != null) {
            silent.close();
        }
    }

    @Test
    public void storedVideoDownloadsAndReachesJs() {
        // 200_000 zero bytes give one known size that the file length, total and percent can all
        // be checked against.
        server.answer("/polyv/vidA.mp4", 200, new byte[200_000]);
        video.addClassDetailInfo(classJson("C1", "K1", "CO1", "V1", "vidA"));
        video.setDownloadListener("V1");
        video.downloadVideo("V1", "1");
        // Queuing alone only marks the video as waiting; nothing is fetched until
        // startDownloadOne.
        assertEquals(STATE_WAITING, stored("C1", "V1").getState());

        video.startDownloadOne("V1");
        // The download runs off the test thread, so the test polls until the success event has
        // been recorded.
        LocalServer.waitFor(() -> !LocalServer.events("video_download_success").isEmpty());

        assertEquals(200_000, new File(PolyvSDKClient.getInstance().getDownloadDir(), "vidA.mp4").length());
        // The first progress event sent to JS already reports the downloading state.
        assertEquals(STATE_DOWNLOADING, eventVideo("video_download_json", 0).getState());
        VideoDownloadInfo done = eventVideo("video_download_success", 0);
        assertEquals(STATE_DONE, done.getState());
        assertTrue(done.getIsDownload());
        assertEquals(200_000, done.getTotal());
        // percent equals total, 200_000 of 200_000, so percent is counted in bytes rather than as
        // a share of the file.
        assertEquals(200_000, done.getPercent());

        // Argument 1 lists finished downloads and 0 lists unfinished ones: V1 appears under 1, and
        // the 0 list is the empty JSON array.
        VideoDownloadInfo[] doneList = gson.fromJson(answer(cb -> video.getDownloadVideoList(1, cb)),
                VideoDownloadInfo[].class);
        assertEquals(1, doneList.length);
        assertEquals("V1", doneList[0].getMyClassCourseVideoId());
        assertEquals("[]", answer(cb -> video.getDownloadVideoList(0, cb)));
        assertEquals(1, gson.fromJson(answer(video::getPolyvDownloadInfos), VideoDownloadInfo[].class).length);
        // The finished class list nests the video under its class and course, as JS walks it.
        ClassInfo[] classes = gson.fromJson(answer(cb -> video.getDownloadClassList(1, cb)), ClassInfo[].class);
        assertEquals(1, classes.length);
        assertEquals("V1", classes[0].getClassCourseRPs().get(0).getVideoRPs().get(0).getMyClassCourseVideoId());
    }

    @Test
    public void notFoundFailsAndAStartRetries() {
        // Nothing is answered for vidB, so the first fetch gets not-found.
        video.addClassDetailInfo(classJson("C2", "K2", "CO2", "V2", "vidB"));
        video.setDownloadListener("vidB");
        video.downloadVideo("vidB", "");
        video.startDownloadOne("V2");
        LocalServer.waitFor(() -> stored("C2", "V2").getState() == STATE_FAILED);

        List<Object> progress = LocalServer.events("video_download_json");
        // The most recent progress event carries the failed state.
        assertEquals(STATE_FAILED, eventVideo("video_download_json", progress.size() - 1).getState());
        // A failed video counts as unfinished: it is the single entry in the 0 list, and its class
        // is absent from the finished class list.
        assertEquals(1, gson.fromJson(answer(cb -> video.getDownloadVideoList(0, cb)), VideoDownloadInfo[].class).length);
        assertEquals("[]", answer(cb -> video.getDownloadClassList(1, cb)));

        // Once the file is served, starting the same key again retries and reaches done, so a
        // failed state does not block a restart.
        server.answer("/polyv/vidB.mp4", "video");
        video.startDownloadOne("V2");
        LocalServer.waitFor(() -> stored("C2", "V2").getState() == STATE_DONE);
    }

    @Test
    public void stopAndStopAllPause() throws Exception {
        // A listening socket that is never accepted gives no response, so started downloads stay
        // pending long enough to be paused. Port 0 picks a free port.
        silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        PolyvDownloader.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/polyv/";
        video.addClassDetailInfo(classJson("C3", "K3", "CO3", "V3", "vidC", "V4", "vidD"));
        video.downloadVideo("V3", "");
        video.downloadVideo("V4", "");
        video.startDownloadOne("V3");
        video.startDownloadOne("V4");

        video.stopDownload("V3");
        // The paused state is read only after pending main-thread work has run.
        ShadowLooper.idleMainLooper();
        assertEquals(STATE_PAUSED, stored("C3", "V3").getState());
        // After both starts and V3's stop, V4 is still waiting.
        assertEquals(STATE_WAITING, stored("C3", "V4").getState());
        // stopAll pauses the waiting V4 as well, with no looper idle needed before the check.
        video.stopAll();
        assertEquals(STATE_PAUSED, stored("C3", "V4").getState());
        // Paused videos count as unfinished, so both appear in the 0 list.
        assertEquals(2, gson.fromJson(answer(cb -> video.getDownloadVideoList(0, cb)), VideoDownloadInfo[].class).length);
    }

    @Test
    public void deleteRemovesFileAndRecord() {
        server.answer("/polyv/vidE.mp4", "e");
        video.addClassDetailInfo(classJson("C5", "K5", "CO5", "V5", "vidE"));
        video.downloadVideo("V5", "");
        video.startDownloadOne("V5");
        LocalServer.waitFor(() -> stored("C5", "V5").getState() == STATE_DONE);
        File file = new File(PolyvSDKClient.getInstance().getDownloadDir(), "vidE.mp4");
        assertTrue(file.exists());

        // deleteDownload removes both the file and the stored row before returning, with no wait.
        // The last video_download_list event it sends holds the empty array.
        video.deleteDownload("V5");
        assertFalse(file.exists());
        assertNull(stored("C5", "V5"));
        List<Object> lists = LocalServer.events("video_download_list");
        assertEquals("[]", ((ReadableMap) lists.get(lists.size() - 1)).getString("video_download_list"));
    }

    @Test
    public void storedRowUpdatesKeepTheDownloadState() {
        // commit writes synchronously, so the account json is in place before the class is stored
        // again and its rows are rewritten.
        MainApplication.getInstance().getSharedPreferences("share_storage", 0).edit()
                .putString("user_json", "{\"accountId\":\"acc7\"}").commit();
        server.answer("/polyv/vidF.mp4", "f");
        String json = classJson("C7", "K7", "CO7", "V7", "vidF");
        video.addClassDetailInfo(json);
        video.downloadVideo("V7", "");
        video.startDownloadOne("V7");
        LocalServer.waitFor(() -> stored("C7", "V7").getState() == STATE_DONE);

        // Storing the same class again after the download must not reset the row. State,
        // isDownload and vid survive, while accountId comes from the stored user json.
        video.addClassDetailInfo(json);
        VideoDownloadInfo again = stored("C7", "V7");
        assertEquals(STATE_DONE, again.getState());
        assertTrue(again.getIsDownload());
        assertEquals("acc7", again.getAccountId());
        assertEquals("K7", again.getMyClassCourseId());

        // The update sends state 0, isDownload false and percent 0. Only the name and learn rate
        // are taken: state, isDownload, vid and percent keep their stored values, and percent
        // stays 1, the one byte of "f".
        play.updateVideoInfo("{\"myClassCourseVideoId\":\"V7\",\"myClassCourseId\":\"K7\",\"videoName\":\"新名\","
                + "\"learnRate\":80,\"state\":0,\"isDownload\":false,\"percent\":0}");
        VideoDownloadInfo updated = stored("C7", "V7");
        assertEquals("新名", updated.getVideoName());
        assertEquals(80, updated.getLearnRate());
        assertEquals(STATE_DONE, updated.getState());
        assertTrue(updated.getIsDownload());
        assertEquals("vidF", updated.getVid());
        assertEquals(1, updated.getPercent());

        // The course learn rate is matched by courseId CO7 and comes back as learnSpeed 62.5 in
        // the class detail.
        play.updateCourseData("{\"attribute\":{\"data\":{\"courseId\":\"CO7\",\"courseLearnRate\":62.5}}}");
        ClassInfo detail = gson.fromJson(answer(cb -> video.getDownloadClassDetail("C7", cb)), ClassInfo.class);
        assertEquals(62.5, detail.getClassCourseRPs().get(0).getLearnSpeed(), 0);
    }

    @Test
    public void playModuleStoresTheVidAndStartsTheWholeClass() {
        server.answer("/polyv/vidG.mp4", "g").answer("/polyv/vidH.mp4", "h");
        // All three videos are stored without a vid; the play module's downloadVideo supplies the
        // vid for V8a and V8b.
        play.addClassDetailInfo(classJson("C8", "K8", "CO8", "V8a", "", "V8b", "", "V8c", ""));
        play.downloadVideo("V8a", "vidG");
        play.downloadVideo("V8b", "vidH");
        play.downloadVideo("V8c", "");
        // With an empty vid, V8c stays in STATE_NONE instead of being queued as waiting.
        assertEquals(STATE_NONE, stored("C8", "V8c").getState());

        // The play module's start takes a class id and downloads the queued videos of C8, leaving
        // V8c, which has no vid, in STATE_NONE.
        play.startDownloadOne("C8");
        LocalServer.waitFor(() -> stored("C8", "V8a").getState() == STATE_DONE
                && stored("C8", "V8b").getState() == STATE_DONE);
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        assertTrue(new File(dir, "vidG.mp4").exists() && new File(dir, "vidH.mp4").exists());
        assertEquals(STATE_NONE, stored("C8", "V8c").getState());
        assertEquals(2, gson.fromJson(answer(cb -> play.getDownloadVideoList(1, cb)), VideoDownloadInfo[].class).length);
        // No setDownloadListener: nothing went to JS.
        assertTrue(LocalServer.events("video_download_json").isEmpty());
        assertTrue(LocalServer.events("video_download_success").isEmpty());
        // An unknown class id answers an empty JSON object.
        assertEquals("{}", answer(cb -> play.getDownloadClassDetail("none", cb)));
    }

    /** A class with one course; videos as key, vid pairs (an empty vid is left out). */
    private static String classJson(String classId, String classCourseId, String courseId, String... videos) {
        // videos alternates key and vid, so ("V3", "vidC", "V4", "vidD") gives two videos, and an
        // odd count reads past the array end. Entries are comma-joined with none before the first,
        // and an empty vid leaves the vid field out.
        StringBuilder v = new StringBuilder();
        for (int i = 0; i < videos.length; i += 2) {
            v.append(i == 0 ? "" : ",").append("{\"myClassCourseVideoId\":\"").append(videos[i]).append('"')
                    .append(videos[i + 1].isEmpty() ? "" : ",\"vid\":\"" + videos[i + 1] + "\"").append('}');
        }
        return "{\"myClassId\":\"" + classId + "\",\"className\":\"班级\",\"classCourseRPs\":[{\"myClassCourseId\":\""
                + classCourseId + "\",\"courseId\":\"" + courseId + "\",\"videoRPs\":[" + v + "]}]}";
    }

    /** The video as JS reads it from getDownloadClassDetail, or null. */
    private VideoDownloadInfo stored(String classId, String key) {
        // Reads through getDownloadClassDetail so the row is seen exactly as JS sees it, then
        // scans every course for the key and returns null when none matches.
        ClassInfo detail = gson.fromJson(answer(cb -> video.getDownloadClassDetail(classId, cb)), ClassInfo.class);
        for (ClassCourseRPBean course : detail.getClassCourseRPs()) {
            for (VideoDownloadInfo info : course.getVideoRPs()) {
                if (key.equals(info.getMyClassCourseVideoId())) {
                    return info;
                }
            }
        }
        return null;
    }

    private VideoDownloadInfo eventVideo(String name, int index) {
        // Each recorded event is a map holding the video JSON under the event's own name.
        return gson.fromJson(((ReadableMap) LocalServer.events(name).get(index)).getString(name), VideoDownloadInfo.class);
    }

    private static String answer(Consumer<Callback> call) {
        // Only works for callbacks invoked before accept returns; otherwise the result stays null.
        // The first argument is taken as the String answer.
        String[] out = new String[1];
        call.accept(args -> out[0] = (String) args[0]);
        return out[0];
    }
}
