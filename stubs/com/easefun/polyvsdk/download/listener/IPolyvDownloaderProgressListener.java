// Stand-in for the Polyv video SDK's download progress listener: what PolyvDownloader reports, always
// on the main thread.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderProgressListener {
    /** Bytes written so far and the file's byte count (-1 while the server gives no length). */
    void onDownload(long current, long total);

    /** The file is complete at <download dir>/<vid>.mp4. */
    void onDownloadSuccess();

    /** The download ended without a file; reason says why (HTTP status, I/O error, no download dir). */
    void onDownloadFail(String reason);
}
