/*
 * Holds the error message text for a requested range that the server cannot satisfy.
 */
package com.lorvodex.download.downloaderv2

object DownloadErrorType {
  const val REQUESTED_RANGE_NOT_SATISFIABLE = "Requested range not satisfiable"
}
