package com.mitevex.train.hnzj.uitl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载. start() downloads on its own thread into fileName, shows the progress in a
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

    private void download() {
        sendMessage(4, 0);
        showNotification("正在下载", 0);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean success = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.connect();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(fileName);
            byte[] buffer = new byte[8192];
            int len;
            long sum = 0;
            int lastProgress = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                sum += len;
                if (total > 0) {
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        sendMessage(3, progress);
                        showNotification("正在下载", progress);
                    }
                }
            }
            fos.flush();
            success = true;
        } catch (Exception e) {
            Log.e("DownUtil", "download: " + e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (success) {
            SPUtils.put(context, "apk_md5", MD5Util.getFileMD5(new File(fileName)));
            showNotification("下载完成", 100);
            sendMessage(1, 100);
        } else {
            showNotification("下载失败", -1);
            sendMessage(2, 0);
        }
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
