/*
 * Reports an error for the given business through the toolkit reporter when invoked as a callback,
 * labelling it closeAPPStreaming.
 */
package com.lorvodex.net.nqev2.download

import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.reporter.entities.ReportData

internal class CloseAPPStreamingCallError(private val business: String) : () -> Unit {

  override fun invoke() {
    XYNetworkToolkit.reporter.report(ReportData("$business closeAPPStreaming callError"))
  }
}
