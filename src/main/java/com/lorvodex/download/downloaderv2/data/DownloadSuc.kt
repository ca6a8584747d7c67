/*
 * Lists early-success sources by code; onTaskSuc stores the chosen value in the tracker's sucFrom.
 */
package com.lorvodex.download.downloaderv2.data

/**
 * 提前成功，比如本地文件没问题，不需要下
 */
enum class DownloadSuc(val code: Int, msg: String) {
    SUC_UNKNOWN(0, "unknown"),
    SUC_LOCAL_PATH_AND_EXIST(1, "local path and exist"),
    SUC_FILE_HAS_DOWNLOADED(2, "file has downloaded"),
    SUC_CLOUD_DOWNLOAD(3, "cloud download")
}
