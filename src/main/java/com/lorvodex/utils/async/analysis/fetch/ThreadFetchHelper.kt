/*
 * Logs a thread list one entry per line, each tab-indented with its 1-based position. A null or
 * empty list logs nothing.
 */
package com.lorvodex.utils.async.analysis.fetch

import com.lorvodex.utils.async.utils.logi

internal object ThreadFetchHelper {

    fun logThread(threadList: List<String>?) {
        // log by phase
        if (threadList == null || threadList.isEmpty()) {
            return
        }
        val buff = StringBuilder("")
        threadList.forEachIndexed { index, thread ->
            // flush the buffer every 50 threads
            if (index != 0 && index % 50 == 0) {
                logi(buff.toString())
                buff.setLength(0)
            }
            logi("\t${index + 1}: $thread\n")
        }
        logi(buff.toString())
        buff.setLength(0)
    }
}
