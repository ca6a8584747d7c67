/*
 * Forwards each monitor event from the LongLinkMonitor stub to ReportMonitor.reportAsync
 * unchanged.
 */
package com.lorvodex.longlink.remote

import app.longlink.ReportMonitor
import com.lorvodex.longlink.LongLinkMonitor

class ProxyReporter : LongLinkMonitor.Stub() {
    override fun report(eventName: String, errorCode: Int, costTime: Int, status: Int, details: MutableMap<*, *>) {
        // The cast is unchecked, so entries are not verified as strings here.
        @Suppress("UNCHECKED_CAST")
        ReportMonitor.reportAsync(eventName, errorCode, costTime, status, details as MutableMap<String, String>)
    }
}
