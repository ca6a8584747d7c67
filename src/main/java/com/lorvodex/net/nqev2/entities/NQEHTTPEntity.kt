/*
 * Records one HTTP exchange's source, its request, response or exception, and its RTT, byte, time
 * and throughput figures, with unset figures defaulting to -1 or 0.
 */
package com.lorvodex.net.nqev2.entities

import okhttp3.Request
import okhttp3.Response

data class NQEHTTPEntity(
  val source: String = "",
  val request: Request? = null,
  val response: Response? = null,
  val httpRTT: Long = -1L,
  val tcpRTT: Long = -1L,
  val totalBytes: Long = 0L,
  val totalTime: Long = 0L,
  val throughput: Double = -1.0,
  val exception: Throwable? = null
) : NQETimeStampEntity()
