/*
 * Single-method sink that receives download log messages as plain strings.
 */
package com.lorvodex.download.downloaderv2.log

interface DownloadLog {
    fun log(msg: String)
}
