/*
 * Downloads a URL into a file path over HttpURLConnection on the calling thread, and reports
 * connect, percent progress, completion or failure to an optional listener through a main-looper
 * Handler. Each posted event reads the listener only when it runs, so the listener may be set or
 * replaced at any time, and with none set the event is dropped.
 */
package com.mitevex.train.hnzj.uitl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载. download() runs on the calling thread (a worker thread), while the listener is called
 * on the main thread, since it may touch views.
 */
public class DownloadUtils {
    private OnDownloadListener onDownloadListener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread calls
     * download.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadUtils() {
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Returns whether the whole file was written; the listener hears the same, on the main thread.
     */
    public boolean download(String url, String filePath) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // With 15 s connect and read timeouts, a stalled server ends in a timeout exception,
            // which reaches the catch and makes download return false.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.connect();
            int code = conn.getResponseCode();
            // Any status other than 200 goes down the same failure path as an I/O error.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // This is -1 when the server sends no length; the file is still written, but no
            // progress is posted.
            final int totalLen = conn.getContentLength();
            postConnect(totalLen);
            is = conn.getInputStream();
            fos = new FileOutputStream(filePath);
            byte[] buffer = new byte[4096];
            int len;
            long sum = 0;
            // Starting at -1 means the first computed percent, even 0, is always posted.
            int lastProgress = -1;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                sum += len;
                if (totalLen > 0) {
                    // sum is a long, so sum * 100 does not overflow on large files. For example,
                    // 1500 of 4000 bytes gives 150000 / 4000 = 37. A post happens only when the
                    // whole percent changes, so there are at most about 101 posts.
                    int progress = (int) (sum * 100 / totalLen);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postUpdate(progress);
                    }
                }
            }
            fos.flush();
            // Handler runs posts in order, so the listener sees the last progress before
            // completion.
            postComplete(filePath);
            return true;
        } catch (Exception e) {
            Log.e("DownloadUtils", "download: " + e);
            // Bad URLs, HTTP status failures, timeouts and write errors all end here: the listener
            // gets onDownloadError and the caller gets false.
            postError(e);
            return false;
        } finally {
            // A failure while closing is only printed and does not change the value already being
            // returned.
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
    }

    private void postConnect(final int totalLen) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadConnect(totalLen);
                }
            }
        });
    }

    private void postUpdate(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadUpdate(progress);
                }
            }
        });
    }

    private void postComplete(final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete(path);
                }
            }
        });
    }

    private void postError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadError(e);
                }
            }
        });
    }
}
