/*
 * Sends each log message to every registered DownloadLog whose DownloaderImpl is still reachable.
 * Entries whose downloader has been garbage-collected are removed instead.
 */
package com.lorvodex.download.downloaderv2.log

import com.lorvodex.download.downloaderv2.DownloaderImpl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object DefaultDownloadLog : DownloadLog {
    internal val logs = ConcurrentHashMap<WeakReference<DownloaderImpl>, DownloadLog>()
    override fun log(msg: String) {
        logs.forEach {
            if (it.key.get() != null) {
                it.value.log(msg)
            } else {
                // ConcurrentHashMap iteration allows this removal during the loop without
                // throwing.
                logs.remove(it.key)
            }
        }
    }
}
