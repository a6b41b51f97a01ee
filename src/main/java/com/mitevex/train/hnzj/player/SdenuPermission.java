/*
 * Finds which runtime permissions an operation needs that the activity does not yet hold, and
 * requests only those in a single call with REQUEST_CODE_PLAY.
 */
package com.mitevex.train.hnzj.player;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class SdenuPermission {
    private static final String TAG = "SdenuPermission";
    /**
     * The activity's permission-result callback receives this code.
     */
    public static final int REQUEST_CODE_PLAY = 1001;

    public enum OperationType {
        /** 播放视频：存储（下载、离线播放）和手机状态 */
        play
    }

    /**
     * 申请该操作需要而尚未授予的权限；都已授予时什么也不做
     */
    public void applyPermission(Activity activity, OperationType type) {
        String[] permissions;
        switch (type) {
            case play:
            // The default branch shares the play list, so the permissions array is always
            // assigned.
            default:
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                break;
        }
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // When everything is already granted, no request is made, so no result callback arrives.
        if (needed.isEmpty()) {
            return;
        }
        Log.e(TAG, "申请权限：" + needed);
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), REQUEST_CODE_PLAY);
    }
}
