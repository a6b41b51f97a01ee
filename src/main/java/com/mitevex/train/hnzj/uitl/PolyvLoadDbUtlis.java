package com.mitevex.train.hnzj.uitl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.hnzj.Bean.UserBean;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.greendao.ClassCourseRPBean;
import com.mitevex.train.hnzj.greendao.ClassCourseRPBeanDao;
import com.mitevex.train.hnzj.greendao.ClassInfo;
import com.mitevex.train.hnzj.greendao.ClassInfoDao;
import com.mitevex.train.hnzj.greendao.DaoSession;
import com.mitevex.train.hnzj.greendao.VideoDownloadInfo;
import com.mitevex.train.hnzj.greendao.VideoDownloadInfoDao;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 离线下载：the download store behind the "VideoActivity" and "PlayVideoActivity" modules. Classes,
 * their courses and their videos live in the greenDAO tables of MainApplication's session; the
 * files come from the Polyv downloader (one per vid and bitrate, into the Polyv download dir as
 * <vid>.mp4).
 *
 * Which string names a video: every method that takes a video (add, startDownloadOne,
 * stopDownloadVideo, deleteVideo, setDownloadListener) matches it against both the record key
 * myClassCourseVideoId and the Polyv vid column, so JS may pass either. The downloader itself is
 * always addressed by the record's Polyv vid (column vid, filled from the class JSON or by add)
 * and its bitrate, so records of different classes that share a vid share one file and one
 * download.
 *
 * A video record's state is one of the STATE_* values; percent holds the bytes downloaded so far
 * and total the file's byte count (filesize too), as the downloader reports them; isDownload is
 * true once the file is complete.
 */
public class PolyvLoadDbUtlis {
    private static final String TAG = "PolyvLoadDbUtlis";

    /** Stored from the class JSON, never queued for download. */
    public static final int STATE_NONE = 0;
    /** Queued by add(), or started and waiting for a free download slot. */
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    /** Stopped by stopDownloadVideo / stopAll; startDownloadOne resumes it. */
    public static final int STATE_PAUSED = 3;
    /** The file is complete (isDownload true). */
    public static final int STATE_DONE = 4;
    public static final int STATE_FAILED = 5;

    /**
     * The int flag of getDownloadClassList / getDownloadVideoList: LIST_DOWNLOADING selects the
     * videos queued but not finished (waiting, downloading, paused, failed), LIST_DONE the
     * finished ones, any other value (LIST_ALL) every video that was ever queued.
     */
    public static final int LIST_DOWNLOADING = 0;
    public static final int LIST_DONE = 1;
    public static final int LIST_ALL = 2;

    private static PolyvLoadDbUtlis instance;

    private final DaoSession daoSession;
    private final Gson gson = new Gson();
    /** Polyv vids whose progress and completion go to JS (setDownloadListener). */
    private final Set<String> listenedVids = Collections.synchronizedSet(new HashSet<String>());

    private PolyvLoadDbUtlis(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The store on MainApplication's current DaoSession (a new one if the app made a new session). */
    public static synchronized PolyvLoadDbUtlis getInstance() {
        DaoSession session = MainApplication.getInstance().getDaoSession();
        if (instance == null || instance.daoSession != session) {
            instance = new PolyvLoadDbUtlis(session);
        }
        return instance;
    }

    /**
     * Stores the class that JS hands to addClassDetailInfo with its courses ("classCourseRPs") and
     * their videos ("videoRPs"), replacing rows with the same keys. Children get their parent's
     * myClassId / myClassCourseId where the JSON leaves it empty; the class and its videos get the
     * signed-in accountId. A video that was already queued or downloaded keeps its download fields
     * (the class JSON carries none). Courses and videos without a key are skipped.
     */
    public void needAddClassDetailInfo(final ClassInfo classInfo) {
        if (classInfo == null || TextUtils.isEmpty(classInfo.getMyClassId())) {
            Log.e(TAG, "needAddClassDetailInfo: no class or no myClassId");
            return;
        }
        final String accountId = getAccountId();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(accountId)) {
                    classInfo.setAccountId(accountId);
                }
                List<ClassCourseRPBean> courses = classInfo.getClassCourseRPs();
                daoSession.getClassInfoDao().insertOrReplace(classInfo);
                if (courses == null) {
                    return;
                }
                for (ClassCourseRPBean course : courses) {
                    if (course == null || TextUtils.isEmpty(course.getMyClassCourseId())) {
                        Log.e(TAG, "needAddClassDetailInfo: course without myClassCourseId skipped");
                        continue;
                    }
                    if (TextUtils.isEmpty(course.getMyClassId())) {
                        course.setMyClassId(classInfo.getMyClassId());
                    }
                    List<VideoDownloadInfo> videos = course.getVideoRPs();
                    daoSession.getClassCourseRPBeanDao().insertOrReplace(course);
                    if (videos == null) {
                        continue;
                    }
                    for (VideoDownloadInfo video : videos) {
                        if (video == null || TextUtils.isEmpty(video.getMyClassCourseVideoId())) {
                            Log.e(TAG, "needAddClassDetailInfo: video without myClassCourseVideoId skipped");
                            continue;
                        }
                        if (TextUtils.isEmpty(video.getMyClassCourseId())) {
                            video.setMyClassCourseId(course.getMyClassCourseId());
                        }
                        if (!TextUtils.isEmpty(accountId)) {
                            video.setAccountId(accountId);
                        }
                        keepDownloadFields(video);
                        daoSession.getVideoDownloadInfoDao().insertOrReplace(video);
                    }
                }
            }
        });
    }

    /**
     * Queues a stored video for download (state waiting); startDownloadOne starts it.
     *
     * The two modules name the parameters differently (VideoActivityModule: vid, bitrate;
     * PlayVideoActivityModule: rid, strVid). One reading serves both: the first names the stored
     * video, as a record key (myClassCourseVideoId, the "rid") or as its Polyv vid; the second is
     * the bitrate when it is a number (VideoActivityModule) and otherwise the Polyv vid to download,
     * stored on the record (PlayVideoActivityModule's strVid). Empty, it changes nothing. A record
     * still without a Polyv vid, already downloaded or downloading is left as it is.
     * The activity is not needed (it may be null).
     */
    public void add(String video, String bitrateOrVid, Activity activity) {
        List<VideoDownloadInfo> infos = findVideos(video);
        if (infos.isEmpty()) {
            Log.e(TAG, "add: no stored video " + video);
            return;
        }
        for (VideoDownloadInfo info : infos) {
            if (!TextUtils.isEmpty(bitrateOrVid)) {
                if (TextUtils.isDigitsOnly(bitrateOrVid)) {
                    info.setBitrate(Integer.parseInt(bitrateOrVid));
                } else {
                    info.setVid(bitrateOrVid);
                }
            }
            if (TextUtils.isEmpty(info.getVid())) {
                Log.e(TAG, "add: video " + info.getMyClassCourseVideoId() + " has no Polyv vid");
                continue;
            }
            if (info.getState() == STATE_DONE || info.getState() == STATE_DOWNLOADING) {
                continue;
            }
            info.setState(STATE_WAITING);
            daoSession.getVideoDownloadInfoDao().update(info);
        }
    }

    /**
     * Starts the queued (waiting, paused or failed) downloads of one class, when the argument is a
     * stored myClassId (PlayVideoActivityModule's classRid), otherwise of the one video it names
     * (record key or Polyv vid). Started videos stay waiting until their first progress, because
     * only PolyvDownloaderManager's queue count of downloads run at once. The activity may be null.
     */
    public void startDownloadOne(String id, Activity activity) {
        List<VideoDownloadInfo> infos;
        List<ClassCourseRPBean> courses = daoSession.getClassCourseRPBeanDao().queryBuilder()
                .where(ClassCourseRPBeanDao.Properties.MyClassId.eq(id)).list();
        if (!courses.isEmpty()) {
            List<String> courseIds = new ArrayList<>();
            for (ClassCourseRPBean course : courses) {
                courseIds.add(course.getMyClassCourseId());
            }
            infos = daoSession.getVideoDownloadInfoDao().queryBuilder()
                    .where(VideoDownloadInfoDao.Properties.MyClassCourseId.in(courseIds)).list();
        } else {
            infos = findVideos(id);
        }
        for (VideoDownloadInfo info : infos) {
            int state = info.getState();
            if ((state == STATE_WAITING || state == STATE_PAUSED || state == STATE_FAILED)
                    && !TextUtils.isEmpty(info.getVid())) {
                startVideo(info);
            }
        }
    }

    /** Stops the download of this video (record key or Polyv vid); its record stays, paused. */
    public void stopDownloadVideo(String vid) {
        List<VideoDownloadInfo> changed = new ArrayList<>();
        for (VideoDownloadInfo info : findVideos(vid)) {
            if (!TextUtils.isEmpty(info.getVid())) {
                PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).stop();
                changed.addAll(queuedRecordsOf(info.getVid(), info.getBitrate()));
            }
            changed.add(info);
        }
        for (VideoDownloadInfo info : changed) {
            if (info.getState() == STATE_WAITING || info.getState() == STATE_DOWNLOADING) {
                info.setState(STATE_PAUSED);
                daoSession.getVideoDownloadInfoDao().update(info);
            }
        }
    }

    /** Stops every download; the waiting and downloading records become paused. */
    public void stopAll() {
        PolyvDownloaderManager.stopAll();
        List<VideoDownloadInfo> infos = daoSession.getVideoDownloadInfoDao().queryBuilder()
                .where(VideoDownloadInfoDao.Properties.State.in(STATE_WAITING, STATE_DOWNLOADING)).list();
        for (VideoDownloadInfo info : infos) {
            info.setState(STATE_PAUSED);
        }
        daoSession.getVideoDownloadInfoDao().updateInTx(infos);
    }

    /**
     * Deletes this video (record key or Polyv vid): stops its download, removes its file and its
     * record, then sends the refreshed class list. Other classes' records of the same vid lose the
     * file too, so they go back to never queued.
     */
    public void deleteVideo(String vid) {
        List<VideoDownloadInfo> infos = findVideos(vid);
        Set<String> deletedKeys = new HashSet<>();
        for (VideoDownloadInfo info : infos) {
            deletedKeys.add(info.getMyClassCourseVideoId());
        }
        for (VideoDownloadInfo info : infos) {
            if (TextUtils.isEmpty(info.getVid())) {
                continue;
            }
            PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).delete();
            PolyvDownloaderManager.clearPolyvDownload(info.getVid(), info.getBitrate());
            for (VideoDownloadInfo other : queuedRecordsOf(info.getVid(), info.getBitrate())) {
                if (!deletedKeys.contains(other.getMyClassCourseVideoId())) {
                    other.setState(STATE_NONE);
                    other.setPercent(0);
                    other.setIsDownload(false);
                    daoSession.getVideoDownloadInfoDao().update(other);
                }
            }
        }
        daoSession.getVideoDownloadInfoDao().deleteInTx(infos);
        sendNewDownloadData();
    }

    /**
     * From now on this video's (record key or Polyv vid) progress reaches JS as
     * video_download_json and its completion as video_download_success, each with the record as
     * JSON. The activity is not needed (it may be null).
     */
    public void setDownloadListener(String vid, Activity activity) {
        List<VideoDownloadInfo> infos = findVideos(vid);
        boolean added = false;
        for (VideoDownloadInfo info : infos) {
            if (!TextUtils.isEmpty(info.getVid())) {
                listenedVids.add(info.getVid());
                added = true;
            }
        }
        if (!added) {
            // Not stored yet: taken as the Polyv vid that a later add() puts on a record.
            listenedVids.add(vid);
        }
    }

    /** Sends the class list of every queued or downloaded video (LIST_ALL) as video_download_list. */
    public void sendNewDownloadData() {
        ReactContext reactContext = getReactContext();
        if (reactContext == null) {
            Log.e(TAG, "sendNewDownloadData: no React context");
            return;
        }
        JsEventSender.getInstance().sentDownloadClassList(reactContext, getDownloadClassList(LIST_ALL));
    }

    /**
     * JSON array of the classes that have a video matching the flag (LIST_DOWNLOADING, LIST_DONE,
     * other: LIST_ALL), each with all its stored courses and their videos, as in
     * getDownloadClassDetail; JS tells the videos apart by state / isDownload.
     */
    public String getDownloadClassList(int flag) {
        Set<String> courseIds = new LinkedHashSet<>();
        for (VideoDownloadInfo info : videosByFlag(flag)) {
            courseIds.add(info.getMyClassCourseId());
        }
        List<ClassInfo> classes = new ArrayList<>();
        if (!courseIds.isEmpty()) {
            Set<String> classIds = new LinkedHashSet<>();
            List<ClassCourseRPBean> courses = daoSession.getClassCourseRPBeanDao().queryBuilder()
                    .where(ClassCourseRPBeanDao.Properties.MyClassCourseId.in(courseIds)).list();
            for (ClassCourseRPBean course : courses) {
                classIds.add(course.getMyClassId());
            }
            if (!classIds.isEmpty()) {
                classes = daoSession.getClassInfoDao().queryBuilder()
                        .where(ClassInfoDao.Properties.MyClassId.in(classIds)).list();
            }
        }
        for (ClassInfo classInfo : classes) {
            loadRelations(classInfo);
        }
        return gson.toJson(classes);
    }

    /** JSON of the stored class with all its courses and their videos; "{}" when it is not stored. */
    public String getDownloadClassDetail(String myClassId) {
        List<ClassInfo> classes = daoSession.getClassInfoDao().queryBuilder()
                .where(ClassInfoDao.Properties.MyClassId.eq(myClassId)).list();
        if (classes.isEmpty()) {
            return "{}";
        }
        return gson.toJson(loadRelations(classes.get(0)));
    }

    /** JSON array of the video records matching the flag (LIST_DOWNLOADING, LIST_DONE, other: LIST_ALL). */
    public String getDownloadVideoList(int flag) {
        return gson.toJson(videosByFlag(flag));
    }

    /** Every video record that was queued or downloaded (any state but STATE_NONE). */
    public List<VideoDownloadInfo> getPolyvDownloadInfos() {
        return videosByFlag(LIST_ALL);
    }

    public List<VideoDownloadInfo> getVideoById(String myClassCourseVideoId) {
        return daoSession.getVideoDownloadInfoDao().queryBuilder()
                .where(VideoDownloadInfoDao.Properties.MyClassCourseVideoId.eq(myClassCourseVideoId)).list();
    }

    public List<ClassCourseRPBean> getCourseListByID(String courseId) {
        return daoSession.getClassCourseRPBeanDao().queryBuilder()
                .where(ClassCourseRPBeanDao.Properties.CourseId.eq(courseId)).list();
    }

    /**
     * Writes a video record that JS sent (updateVideoInfo). The download fields belong to the
     * downloader, so a record that was queued keeps its stored ones, as the module does for state.
     */
    public void updateData(VideoDownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getMyClassCourseVideoId())) {
            Log.e(TAG, "updateData: no myClassCourseVideoId");
            return;
        }
        keepDownloadFields(info);
        daoSession.getVideoDownloadInfoDao().update(info);
    }

    public void updateCourseData(ClassCourseRPBean course) {
        daoSession.getClassCourseRPBeanDao().update(course);
    }

    /** accountId of the stored user_json ("share_storage" prefs); "" when there is none. */
    public String getAccountId() {
        String userJson = MainApplication.getInstance()
                .getSharedPreferences("share_storage", Context.MODE_PRIVATE).getString("user_json", "");
        if (TextUtils.isEmpty(userJson)) {
            return "";
        }
        try {
            UserBean userBean = gson.fromJson(userJson, UserBean.class);
            if (userBean != null && userBean.getAccountId() != null) {
                return userBean.getAccountId();
            }
        } catch (Exception e) {
            Log.e(TAG, "user_json: " + e);
        }
        return "";
    }

    // ------------------------------------------------------------------------------------------

    /** Records whose key myClassCourseVideoId or whose Polyv vid equals the given string. */
    private List<VideoDownloadInfo> findVideos(String video) {
        if (TextUtils.isEmpty(video)) {
            return new ArrayList<>();
        }
        return daoSession.getVideoDownloadInfoDao().queryBuilder()
                .whereOr(VideoDownloadInfoDao.Properties.MyClassCourseVideoId.eq(video),
                        VideoDownloadInfoDao.Properties.Vid.eq(video))
                .list();
    }

    /** The queued or downloaded records that one downloader (vid, bitrate) serves. */
    private List<VideoDownloadInfo> queuedRecordsOf(String vid, int bitrate) {
        return daoSession.getVideoDownloadInfoDao().queryBuilder()
                .where(VideoDownloadInfoDao.Properties.Vid.eq(vid),
                        VideoDownloadInfoDao.Properties.Bitrate.eq(bitrate),
                        VideoDownloadInfoDao.Properties.State.notEq(STATE_NONE))
                .list();
    }

    private List<VideoDownloadInfo> videosByFlag(int flag) {
        if (flag == LIST_DONE) {
            return daoSession.getVideoDownloadInfoDao().queryBuilder()
                    .where(VideoDownloadInfoDao.Properties.State.eq(STATE_DONE)).list();
        }
        if (flag == LIST_DOWNLOADING) {
            return daoSession.getVideoDownloadInfoDao().queryBuilder()
                    .where(VideoDownloadInfoDao.Properties.State.in(STATE_WAITING, STATE_DOWNLOADING,
                            STATE_PAUSED, STATE_FAILED)).list();
        }
        return daoSession.getVideoDownloadInfoDao().queryBuilder()
                .where(VideoDownloadInfoDao.Properties.State.notEq(STATE_NONE)).list();
    }

    /** Reloads the class's courses and their videos from the database, so Gson writes them. */
    private ClassInfo loadRelations(ClassInfo classInfo) {
        classInfo.resetClassCourseRPs();
        List<ClassCourseRPBean> courses = classInfo.getClassCourseRPs();
        if (courses != null) {
            for (ClassCourseRPBean course : courses) {
                course.resetVideoRPs();
                course.getVideoRPs();
            }
        }
        return classInfo;
    }

    /**
     * When the stored row of this video was queued or downloaded, copies its download fields onto
     * the incoming record (its vid only if the stored one is set).
     */
    private void keepDownloadFields(VideoDownloadInfo info) {
        VideoDownloadInfo stored = daoSession.getVideoDownloadInfoDao().load(info.getMyClassCourseVideoId());
        if (stored == null || stored == info || stored.getState() == STATE_NONE) {
            return;
        }
        if (!TextUtils.isEmpty(stored.getVid())) {
            info.setVid(stored.getVid());
        }
        info.setDuration(stored.getDuration());
        info.setFilesize(stored.getFilesize());
        info.setBitrate(stored.getBitrate());
        info.setTitle(stored.getTitle());
        info.setPercent(stored.getPercent());
        info.setTotal(stored.getTotal());
        info.setSpeed(stored.getSpeed());
        info.setState(stored.getState());
        info.setIsDownload(stored.getIsDownload());
    }

    private void startVideo(VideoDownloadInfo info) {
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
        downloader.setPolyvDownloadProressListener(new VideoListener(info.getVid(), info.getBitrate()));
        if (!downloader.isDownloading()) {
            info.setState(STATE_WAITING);
            daoSession.getVideoDownloadInfoDao().update(info);
        }
        downloader.start(MainApplication.getInstance());
    }

    private ReactContext getReactContext() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Keeps the records of one downloader up to date and, for listened vids, tells JS. Runs on the
     * main thread.
     */
    private class VideoListener implements IPolyvDownloaderProgressListener {
        private final String vid;
        private final int bitrate;

        VideoListener(String vid, int bitrate) {
            this.vid = vid;
            this.bitrate = bitrate;
        }

        @Override
        public void onDownload(long current, long total) {
            for (VideoDownloadInfo info : queuedRecordsOf(vid, bitrate)) {
                info.setPercent(current);
                if (total > 0) {
                    info.setTotal(total);
                    info.setFilesize(total);
                }
                info.setState(STATE_DOWNLOADING);
                daoSession.getVideoDownloadInfoDao().update(info);
                sendToJs(info, false);
            }
        }

        @Override
        public void onDownloadSuccess() {
            for (VideoDownloadInfo info : queuedRecordsOf(vid, bitrate)) {
                if (info.getTotal() > 0) {
                    info.setPercent(info.getTotal());
                }
                info.setState(STATE_DONE);
                info.setIsDownload(true);
                daoSession.getVideoDownloadInfoDao().update(info);
                sendToJs(info, true);
            }
            sendNewDownloadData();
        }

        @Override
        public void onDownloadFail(String reason) {
            Log.e(TAG, "下载失败 " + vid + ": " + reason);
            for (VideoDownloadInfo info : queuedRecordsOf(vid, bitrate)) {
                info.setState(STATE_FAILED);
                daoSession.getVideoDownloadInfoDao().update(info);
                sendToJs(info, false);
            }
        }

        private void sendToJs(VideoDownloadInfo info, boolean success) {
            if (!listenedVids.contains(vid)) {
                return;
            }
            ReactContext reactContext = getReactContext();
            if (reactContext == null) {
                Log.e(TAG, "no React context for " + vid);
                return;
            }
            if (success) {
                JsEventSender.getInstance().sendDownloadSuccess(reactContext, gson.toJson(info));
            } else {
                JsEventSender.getInstance().sendDownloadProgress(reactContext, gson.toJson(info));
            }
        }
    }
}
