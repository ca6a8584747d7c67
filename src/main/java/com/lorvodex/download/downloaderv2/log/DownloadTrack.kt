/*
 * Base class for reporting download lifecycle events. Each callback gets the file's
 * DownloadFileInfo and a downloader type string.
 */
package com.lorvodex.download.downloaderv2.log

abstract class DownloadTrack {
    abstract fun trackConnected(info: DownloadFileInfo, downloaderType: String)
    abstract fun trackDownloadSucceed(info: DownloadFileInfo, downloaderType: String)
    abstract fun trackDownloadFail(downloadFileInfo: DownloadFileInfo, downloaderType: String)
    abstract fun trackDownloadStart(info: DownloadFileInfo, downloaderType: String)
    /**
     * The only optional hook: cancel events are ignored unless a subclass overrides it.
     */
    open fun trackDownloadCancel(info: DownloadFileInfo, downloaderType: String){}
    abstract fun trackRealStartTask(info: DownloadFileInfo, downloaderType: String)
}
