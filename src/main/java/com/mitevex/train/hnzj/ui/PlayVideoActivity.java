/*
 * The course video screen under the name that the "PlayVideoActivity" native module drives: everything is
 * VideoActivity's, plus the play overlay switch, the stored-row updates (done by the "VideoActivity" module's
 * methods of the same names) and offline play of a downloaded video. While offline, the progress that each tick
 * offers to saveVideoProgress is not posted to COUNT_TIMING but handed to JS as a plain JSON record
 * (SaveVideoLoaclProgress), throttled to every 10 s of watch time like the online post.
 */
package com.mitevex.train.hnzj.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.Gson;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.mitevex.train.hnzj.js.VideoActivityModule;
import com.mitevex.train.hnzj.uitl.MD5Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频播放页面（离线播放）
 */
public class PlayVideoActivity extends VideoActivity {
    private static final String TAG = "PlayVideoActivity";

    /**
     * Set by setOffline; while true, progress stays local (SaveVideoLoaclProgress) instead of COUNT_TIMING.
     */
    private boolean offline = false;
    private PolyvVideoView playerView;
    /**
     * The ids VideoActivity keeps private, mirrored from the intent and the public setters for the offline
     * progress record.
     */
    private String myClassId = "";
    private String myClassCourseId = "";
    private String dbNumber1 = "";
    private String accountId = "";
    /**
     * Watch duration (s) at the last local record, the throttle baseline, as VideoActivity's lastTimeDuration.
     */
    private int lastLocalTimeDuration = 0;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myClassId = getIntent().getStringExtra("bussId");
        playerView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
    }

    /**
     * 播放按钮的显示与隐藏
     */
    public void setPlayBtnVisibility(boolean visible) {
        setIma_play(visible);
    }

    /**
     * 离线播放：进度保存在本地
     */
    public void setOffline(Boolean offline) {
        Log.e(TAG, "setOffline:" + offline);
        this.offline = Boolean.TRUE.equals(offline);
        lastLocalTimeDuration = 0;
    }

    public void showOfflineDialog() {
        new AlertDialog.Builder(PlayVideoActivity.this, R.style.Theme_System_Alert).setTitle("当前为离线学习，学习进度将保存在本地").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                JsEventSender.getInstance().sendOffLineLearn(getReactContext());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * 更新本地视频信息（同 VideoActivity 模块的 updateVideoInfo）
     */
    public void updateVideoInfo(String json) {
        VideoActivityModule module = getVideoActivityModule();
        if (module != null) {
            module.updateVideoInfo(json);
        }
    }

    /**
     * 更新本地课程进度（同 VideoActivity 模块的 updateCourseData）
     */
    public void updateCourseData(String json) {
        VideoActivityModule module = getVideoActivityModule();
        if (module != null) {
            module.updateCourseData(json);
        }
    }

    private ReactContext getReactContext() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    private VideoActivityModule getVideoActivityModule() {
        ReactContext reactContext = getReactContext();
        if (reactContext == null) {
            Log.e(TAG, "ReactContext is null");
            return null;
        }
        VideoActivityModule module = reactContext.getNativeModule(VideoActivityModule.class);
        if (module == null) {
            Log.e(TAG, "VideoActivityModule is not registered");
        }
        return module;
    }

    @Override
    public void setMyClassId(String id) {
        super.setMyClassId(id);
        myClassId = id;
    }

    @Override
    public void setmyClassCourseId(String id) {
        super.setmyClassCourseId(id);
        myClassCourseId = id;
    }

    @Override
    public void setdbNumber1(String id) {
        super.setdbNumber1(id);
        dbNumber1 = id;
    }

    @Override
    public void setaccountId(String id) {
        super.setaccountId(id);
        accountId = id;
    }

    /**
     * Called by VideoActivity's progress tick; online it posts as VideoActivity does, offline the record goes to JS.
     */
    @Override
    public void saveVideoProgress(long watchTimeInt, String classCourseVideoId) {
        if (!offline) {
            super.saveVideoProgress(watchTimeInt, classCourseVideoId);
            return;
        }
        int watchTimeInt1 = playerView.getWatchTimeDuration();
        //与上次保存的观看时长相比回退过多或增长不足10秒时不保存
        if (lastLocalTimeDuration - watchTimeInt1 > 11) {
            lastLocalTimeDuration = watchTimeInt1;
            return;
        } else if (watchTimeInt1 - lastLocalTimeDuration < 10) {
            return;
        }
        lastLocalTimeDuration = watchTimeInt1;
        String vid = getVid();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("myClassId", myClassId);
        record.put("myClassCourseId", myClassCourseId);
        record.put("myClassCourseVideoId", classCourseVideoId);
        record.put("vid", vid);
        record.put("watchTimeLength", watchTimeInt1);
        record.put("position", watchTimeInt);
        record.put("sign", MD5Util.getWatchInfo(myClassId, vid, watchTimeInt1));
        record.put("dbNumber1", dbNumber1);
        record.put("accountId", accountId);
        String json = gson.toJson(record);
        Log.e("保存进度", "本地进度：" + json);
        JsEventSender.getInstance().SaveVideoLoaclProgress(getReactContext(), json);
    }
}
