/*
 * Bridges ReportListener to a LongLinkMonitor, so each report passes on its log type, session id,
 * time, extra value and attribute map exactly as given.
 */
package com.lorvodex.longlink.service

import android.os.RemoteException
import com.lorvodex.longlink.LongLinkMonitor
import logging.LogCategory
import logging.LogLevel
import logging.Logger2
import app.longlink.ReportListener

class MonitorReporter(
    private val monitor: LongLinkMonitor,
    private val stub: LongLinkServiceStub
) : ReportListener {
    override fun report(
        logType: String?,
        sessionId: Int,
        time: Int,
        extra: Int,
        attributesMap: MutableMap<String, String>
    ) {
        try {
            monitor.report(logType, sessionId, time, extra, attributesMap)
        } catch (ex: RemoteException) {
            // A failed report is not fatal: the RemoteException is logged at INFO, that report is
            // lost, and the reporting caller continues.
            Logger2.logThrowable(
                LogCategory.APP_LOG, "LongLink/" + stub.tag,
                "monitor report", ex, LogLevel.INFO
            )
        }
    }
}
