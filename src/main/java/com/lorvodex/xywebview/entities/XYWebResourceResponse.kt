/*
 * Holds a response's mime type, encoding and body stream; the status, reason and headers set later
 * are left out of data-class equality.
 */
package com.lorvodex.xywebview.entities

import java.io.InputStream

/**
 * WebResourceResponse的Kotlin风格封装
 */
data class XYWebResourceResponse(
    val mimeType: String,
    val encoding: String,
    val data: InputStream?
) {
    var responseHeaders: Map<String, String>? = null // 响应头
    var reasonPhrase: String? = null // 描述信息
    var statusCode: Int = 0 // http code
}
