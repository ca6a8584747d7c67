/*
 * Adapts the downloader's DownloadLog interface to the app logger, writing every message at info
 * level under the app-log business type with tag "DownloadLog".
 */
package com.lorvodex.anim.utils

import com.lorvodex.download.downloaderv2.log.DownloadLog
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

class DownloadLogImpl : DownloadLog {
    override fun log(msg: String) {
        xhsLog(msg)
    }


    private fun xhsLog(msg: String?) {
        XHSLog.i(BusinessType.APP_LOG, "DownloadLog", msg)
    }
}
