// Stand-in for the Polyv video SDK's downloader of one video (vid + bitrate): there is no Polyv video
// cloud here, so it really downloads the plain file baseUrl + vid + ".mp4" over HTTP on a worker
// thread into PolyvSDKClient.getInstance().getDownloadDir() as <vid>.mp4 (the name the player
// stand-in looks for), reporting progress, success and failure to its listener on the main thread.
// While it downloads the bytes go to <vid>.mp4.part, renamed to <vid>.mp4 when complete; a download
// that is stopped and started again starts from the first byte. delete() removes both files.
// PolyvDownloaderManager hands out the instances and decides when a started one may run.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PolyvDownloader {
    private static final String TAG = "PolyvDownloader";

    /**
     * Where the video files come from: baseUrl + vid + ".mp4". Points at this machine; a run sets
     * it to its own server.
     */
    public static String baseUrl = "http://127.0.0.1:8080/polyv/";

    private final String vid;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile IPolyvDownloaderProgressListener listener;
    /** The current run, from start() (maybe still waiting for a slot) until it ends or stop(). */
    private Task task;

    /** One run; stop() marks it cancelled, after which none of its callbacks reach the listener. */
    private static class Task {
        volatile boolean cancelled;
        volatile HttpURLConnection connection;
    }

    PolyvDownloader(String vid) {
        this.vid = vid;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the download; it waits while PolyvDownloaderManager's queue count of downloads is
     * running. Does nothing while this downloader is already waiting or running.
     */
    public void start(Context context) {
        synchronized (this) {
            if (task != null) {
                return;
            }
            task = new Task();
        }
        PolyvDownloaderManager.enqueue(this);
    }

    /** Cancels the waiting or running download. */
    public void stop() {
        Task t;
        synchronized (this) {
            t = task;
            task = null;
            if (t != null) {
                t.cancelled = true;
            }
        }
        if (t == null) {
            return;
        }
        HttpURLConnection connection = t.connection;
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Log.e(TAG, "disconnect " + e);
            }
        }
        PolyvDownloaderManager.finished(this);
    }

    /** Stops the download and removes the downloaded file and any partial one. */
    public void delete() {
        stop();
        synchronized (this) {
            File dir = PolyvSDKClient.getInstance().getDownloadDir();
            if (dir != null) {
                new File(dir, vid + ".mp4").delete();
                new File(dir, vid + ".mp4.part").delete();
            }
        }
    }

    /** True from start() until the download ends or is stopped, including while it waits for a slot. */
    public synchronized boolean isDownloading() {
        return task != null;
    }

    /** Called by PolyvDownloaderManager when a slot is free: runs the current task on a worker thread. */
    void launch() {
        final Task t;
        synchronized (this) {
            t = task;
        }
        if (t == null || t.cancelled) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(t);
            }
        }, "PolyvDownloader-" + vid).start();
    }

    private void download(Task t) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) {
            end(t, "download dir not set");
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File part = new File(dir, vid + ".mp4.part");
        File file = new File(dir, vid + ".mp4");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + vid + ".mp4").openConnection();
            t.connection = connection;
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                end(t, "HTTP " + code);
                return;
            }
            final long total = connection.getContentLengthLong();
            long current = 0;
            progress(t, current, total);
            long reported = current;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!t.cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // At most one report per whole percent (per 64 KB when the length is unknown).
                    boolean report = total > 0
                            ? current * 100 / total > reported * 100 / total
                            : current - reported >= 65536;
                    if (report) {
                        progress(t, current, total);
                        reported = current;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (t.cancelled) {
                return;
            }
            if (total > 0 && current < total) {
                end(t, "connection closed at " + current + " of " + total + " bytes");
                return;
            }
            synchronized (this) {
                if (t.cancelled) {
                    return;
                }
                file.delete();
                if (!part.renameTo(file)) {
                    end(t, "cannot rename " + part);
                    return;
                }
            }
            if (reported != current) {
                progress(t, current, current);
            }
            end(t, null);
        } catch (Exception e) {
            if (!t.cancelled) {
                Log.e(TAG, "download " + vid + " failed: " + e);
                end(t, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final Task t, final long current, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderProgressListener l = listener;
                if (!t.cancelled && l != null) {
                    l.onDownload(current, total);
                }
            }
        });
    }

    /** Ends the task (failReason null = success), frees its slot and tells the listener. */
    private void end(final Task t, final String failReason) {
        synchronized (this) {
            if (t.cancelled) {
                return;
            }
            if (task == t) {
                task = null;
            }
        }
        PolyvDownloaderManager.finished(this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderProgressListener l = listener;
                if (t.cancelled || l == null) {
                    return;
                }
                if (failReason == null) {
                    l.onDownloadSuccess();
                } else {
                    l.onDownloadFail(failReason);
                }
            }
        });
    }
}
