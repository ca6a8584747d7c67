/*
 * Bundles a core file, its directory, version, download URL and MD5.
 */
package com.lorvodex.xywebview.webview.x5

import java.io.File

data class X5WebViewArg(
    val coreFile: File,
    val coreDir: File,
    val version: Int,
    val downloadUrl: String,
    val downloadMd5: String)
