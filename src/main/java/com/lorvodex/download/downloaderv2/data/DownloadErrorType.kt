/*
 * Lists early-failure reasons as code and message pairs; onTaskError copies both into the
 * tracker's status, errorMsg and errorTrackList.
 */
package com.lorvodex.download.downloaderv2.data

/**
 * 提前失败，比如入参非法等
 */
enum class DownloadErrorType(val errorCode: Int, val errorMsg: String) {
    ERROR_UNKNOWN(0, "unknown"),
    ERROR_EMPTY_URL(-1, "empty url"),
    ERROR_LOCAL_FILE_NOT_FIND(-2, "url is local path,but file not exist"),
    ERROR_EXT_STORAGE_NOT_FREE(-3, "storage not enough"),
    ERROR_INVALID_URL(-4, "invalid url"),
    ERROR_NET_OFFLINE(-5, "net offline"),
    ERROR_INVALID_BIZ(-6, "invalid biz")
}
