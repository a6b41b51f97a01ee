// Stand-in for the Polyv video SDK's PolyvDownloaderManager: hands out one PolyvDownloader per vid and
// bitrate and lets at most setDownloadQueueCount(n) of the started ones run at once; the others wait,
// in the order they were started, until a running one ends or is stopped.
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static int downloadQueueCount = 1;
    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();
    private static final List<PolyvDownloader> running = new ArrayList<>();
    private static final LinkedList<PolyvDownloader> waiting = new LinkedList<>();

    /** How many downloads may run at the same time (MainApplication sets 1). */
    public static synchronized void setDownloadQueueCount(int count) {
        downloadQueueCount = count;
        promote();
    }

    /** The downloader of this vid and bitrate, created on first use and the same one afterwards. */
    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    /** Stops the downloader of this vid and bitrate and forgets it (its files stay). */
    public static void clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader;
        synchronized (PolyvDownloaderManager.class) {
            downloader = downloaders.remove(vid + "_" + bitrate);
        }
        if (downloader != null) {
            downloader.stop();
        }
    }

    /** Stops every running and waiting download. */
    public static void stopAll() {
        List<PolyvDownloader> all;
        synchronized (PolyvDownloaderManager.class) {
            all = new ArrayList<>(downloaders.values());
        }
        for (PolyvDownloader downloader : all) {
            downloader.stop();
        }
    }

    /** A downloader was started: it runs now if a slot is free, otherwise it waits. */
    static synchronized void enqueue(PolyvDownloader downloader) {
        if (!running.contains(downloader) && !waiting.contains(downloader)) {
            waiting.add(downloader);
        }
        promote();
    }

    /** A downloader ended or was stopped: its slot (or its place in the queue) is freed. */
    static synchronized void finished(PolyvDownloader downloader) {
        running.remove(downloader);
        waiting.remove(downloader);
        promote();
    }

    private static void promote() {
        while (running.size() < downloadQueueCount && !waiting.isEmpty()) {
            PolyvDownloader next = waiting.removeFirst();
            running.add(next);
            next.launch();
        }
    }
}
