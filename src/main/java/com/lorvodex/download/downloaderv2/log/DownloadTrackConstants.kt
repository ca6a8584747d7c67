/*
 * Holds a shared string constant that names a downloader type.
 */
package com.lorvodex.download.downloaderv2.log

object DownloadTrackConstants {
    const val DOWNLOADER_V2 = "downloader_v2"
}
