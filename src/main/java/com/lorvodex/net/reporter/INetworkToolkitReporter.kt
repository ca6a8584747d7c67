package com.lorvodex.net.reporter

import com.lorvodex.net.reporter.entities.ReportData
import com.lorvodex.xhs.log.XHSLog

/**
 * Where the toolkit reports what it finds; the app sets its own through XYNetworkToolkit.Builder.
 */
interface INetworkToolkitReporter {
    fun report(data: ReportData)

    companion object {
        /**
         * Writes the report to the log.
         */
        @JvmField
        val DEFAULT: INetworkToolkitReporter = object : INetworkToolkitReporter {
            override fun report(data: ReportData) {
                XHSLog.w("NET-TOOL", "report: ${data.message}")
            }
        }
    }
}
