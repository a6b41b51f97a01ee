/*
 * The course video screen under the name that the "PlayVideoActivity" native module drives: everything is
 * VideoActivity's, plus the play overlay switch, the stored-row updates (done by the "VideoActivity" module's
 * methods of the same names) and offline play of a downloaded video. While offline, the progress that each tick
 * offers to saveVideoProgress is not posted to COUNT_TIMING but handed to JS as a plain JSON record
 * (SaveVideoLoaclProgress), throttled like the online post, and the end of the video posts nothing.
 */
package com.mitevex.train.hnzj.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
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
    /**
     * Set by setOffline; while true, progress stays local (SaveVideoLoaclProgress) instead of COUNT_TIMING.
     */
    private boolean offline = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The end of an offline video posts no final record; pause and play are handled as online.
        final IPolyvOnPlayPauseListener online = videoView.getOnPlayPauseListener();
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                online.onPause();
            }

            @Override
            public void onPlay() {
                online.onPlay();
            }

            @Override
            public void onCompletion() {
                if (!offline) {
                    online.onCompletion();
                }
            }
        });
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
        Log.e("PlayVideoActivity", "setOffline:" + offline);
        this.offline = Boolean.TRUE.equals(offline);
    }

    public void showOfflineDialog() {
        new AlertDialog.Builder(PlayVideoActivity.this, R.style.Theme_System_Alert).setTitle("当前为离线学习，学习进度将保存在本地").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                JsEventSender.getInstance().sendOffLineLearn(getReactContext());
            }
        }).create().show();
    }

    /**
     * 更新本地视频信息（同 VideoActivity 模块的 updateVideoInfo）
     */
    public void updateVideoInfo(String json) {
        getReactContext().getNativeModule(VideoActivityModule.class).updateVideoInfo(json);
    }

    /**
     * 更新本地课程进度（同 VideoActivity 模块的 updateCourseData）
     */
    public void updateCourseData(String json) {
        getReactContext().getNativeModule(VideoActivityModule.class).updateCourseData(json);
    }

    private ReactContext getReactContext() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Called by VideoActivity's progress tick; online it posts as VideoActivity does, offline the record goes to JS
     * under the same 10 s watch-time throttle.
     */
    @Override
    public void saveVideoProgress(long watchTimeInt, String classCourseVideoId) {
        if (!offline) {
            super.saveVideoProgress(watchTimeInt, classCourseVideoId);
            return;
        }
        int watchDuration = videoView.getWatchTimeDuration();
        //与上次保存的观看时长相比回退过多或增长不足10秒时不保存
        if (lastTimeDuration - watchDuration > 11) {
            lastTimeDuration = watchDuration;
            return;
        } else if (watchDuration - lastTimeDuration < 10) {
            return;
        }
        lastTimeDuration = watchDuration;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("myClassId", bussId);
        record.put("myClassCourseId", myClassCourseId);
        record.put("myClassCourseVideoId", classCourseVideoId);
        record.put("vid", getVid());
        record.put("watchTimeLength", watchDuration);
        record.put("position", watchTimeInt);
        record.put("sign", MD5Util.getWatchInfo(bussId, getVid(), watchDuration));
        record.put("dbNumber1", dbNumber1);
        record.put("accountId", accountId);
        String json = new Gson().toJson(record);
        Log.e("保存进度", "本地进度：" + json);
        JsEventSender.getInstance().SaveVideoLoaclProgress(getReactContext(), json);
    }
}
