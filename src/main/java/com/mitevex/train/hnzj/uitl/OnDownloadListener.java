package com.mitevex.train.hnzj.uitl;

/**
 * DownloadUtils 的下载回调
 */
public interface OnDownloadListener {
    //进度(百分比)
    void onDownloadUpdate(int progress);

    void onDownloadError(Exception e);

    //连接成功, totalLen 为文件长度(未知时为 -1)
    void onDownloadConnect(int totalLen);

    void onDownloadComplete(String path);
}
