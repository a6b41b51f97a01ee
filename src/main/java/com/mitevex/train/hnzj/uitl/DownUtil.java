package com.mitevex.train.hnzj.uitl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;

/**
 * 安装包下载. start() downloads (DownloadUtils) on its own thread into fileName, shows the progress in a
 * notification with the icon icoId, and tells the handler (when there is one):
 * what=4 开始下载, what=3 进度 (arg1 = 百分比), what=1 成功, what=2 失败.
 * On success the file's MD5 is stored as SPUtils "apk_md5", which VersionDialog2 compares.
 */
public class DownUtil {
    private static final String CHANNEL_ID = "apk_download";
    private static final int NOTIFY_ID = 1001;

    private final Context context;
    private final Handler handler;
    private final String url;
    private final String fileName;
    private final int icoId;
    private NotificationCompat.Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownUtil(Context context, Handler handler, String url, String fileName, int icoId) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.icoId = icoId;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    /**
     * Runs on the download thread. The progress reaches the notification and the handler from the
     * main thread (DownloadUtils' listener), so the end is told from there too, after the progress.
     */
    private void download() {
        sendMessage(4, 0);
        notifyOnMain("正在下载", 0, -1);
        DownloadUtils downloadUtils = new DownloadUtils();
        downloadUtils.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownloadUpdate(int progress) {
                sendMessage(3, progress);
                showNotification("正在下载", progress);
            }

            @Override
            public void onDownloadError(Exception e) {
            }

            @Override
            public void onDownloadConnect(int totalLen) {
            }

            @Override
            public void onDownloadComplete(String path) {
            }
        });
        if (downloadUtils.download(url, fileName)) {
            SPUtils.put(context, "apk_md5", MD5Util.getFileMD5(new File(fileName)));
            notifyOnMain("下载完成", 100, 1);
        } else {
            notifyOnMain("下载失败", -1, 2);
        }
    }

    /**
     * Shows the notification and then, unless what is -1, tells the handler, on the main thread.
     */
    private void notifyOnMain(final String title, final int progress, final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showNotification(title, progress);
                if (what != -1) {
                    sendMessage(what, Math.max(progress, 0));
                }
            }
        });
    }

    private void sendMessage(int what, int arg1) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    /**
     * progress 0-100 shows a progress bar that stays while downloading; -1 shows only the text.
     */
    private void showNotification(String title, int progress) {
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icoId)
                    .setOnlyAlertOnce(true);
        }
        builder.setContentTitle(title);
        if (progress >= 0 && progress < 100) {
            builder.setProgress(100, progress, false)
                    .setContentText(progress + "%")
                    .setOngoing(true);
        } else {
            builder.setProgress(0, 0, false)
                    .setContentText(progress == 100 ? "100%" : "")
                    .setOngoing(false)
                    .setAutoCancel(true);
        }
        NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build());
    }
}
