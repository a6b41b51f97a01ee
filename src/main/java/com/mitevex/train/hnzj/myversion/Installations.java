/*
 * Listens for DownloadManager completion broadcasts. For downloads that Downloads recorded, it
 * looks up the saved file and opens the package installer when the file name ends in .apk. The
 * receiver is registered on the application context, so register must come before unregister and
 * the two must be paired.
 */
package com.mitevex.train.hnzj.myversion;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

/**
 * 安装管理工具
 */
class Installations {

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the extra is missing, and it never matches an id returned by
            // enqueue.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Ignores downloads started by other code or other apps.
            if (!Downloads.KEEPS.contains(downloadId)) {
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            try {
                if (c.moveToFirst()) {
                    //通过downloadId查询下载到的本地文件路径
                    String uriStr = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    // Only a file whose name ends in .apk starts the installer; other completed
                    // downloads are left alone.
                    if (uriStr != null && uriStr.endsWith(".apk")) {
                        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
                        installApkIntent.setDataAndType(manager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
                        // NEW_TASK is needed to start an activity from a receiver context, and the
                        // read grant lets the installer open the content URI.
                        installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(installApkIntent);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a column throws.
                c.close();
            }

        }
    };

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.getApplicationContext().registerReceiver(downloadReceiver, filter);
    }

    public void unregister(Context context) {
        context.getApplicationContext().unregisterReceiver(downloadReceiver);
    }
}
