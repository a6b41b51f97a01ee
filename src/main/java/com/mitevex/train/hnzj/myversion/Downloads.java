/*
 * Enqueues update downloads with the system DownloadManager and records each returned id in a
 * shared static set, which the completion receiver in Installations checks before acting; destroy
 * cancels and forgets every recorded id.
 */
package com.mitevex.train.hnzj.myversion;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 下载管理工具
 */
class Downloads {
    /**
     * Shared with Installations: only ids added here lead to an install when their download
     * completes.
     */
    static final Set<Long> KEEPS = new HashSet<>();

    public void destroy(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        for (Iterator<Long> it = KEEPS.iterator(); it.hasNext(); ) {
            long id = it.next();
            manager.remove(id);
            // Removing through the iterator empties the set during the loop without a
            // ConcurrentModificationException.
            it.remove();
        }
    }

    public long submit(Context context, Version version) {
        // Stays -1 when building or enqueuing the request throws, so callers can detect failure.
        long downloadId = -1;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(version.getUrl());
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(version.getVersionName());
            downloadId = manager.enqueue(request);
            KEEPS.add(downloadId);
        } catch (Exception e) {
            Log.e("Downloads", "enqueue " + version.getUrl(), e);
        }

        return downloadId;
    }
}
