/*
 * Holds one recorded download error code and message, printed as [code:msg].
 */
package com.lorvodex.download.downloaderv2.data

/**
 * 下载过程中间遇到的 error 信息
 */
class DownloadError(val errCode: Int, val errMsg: String = "") {

    override fun toString(): String {
        return "[$errCode:$errMsg]"
    }
}
