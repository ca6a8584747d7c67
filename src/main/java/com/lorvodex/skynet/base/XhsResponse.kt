package com.lorvodex.skynet.base

import okhttp3.Response

/**
 * The raw HTTP response behind a parsed body, kept for error reports.
 */
class XhsResponse(val response: Response?) {
    val code: Int get() = response?.code ?: -1
    val url: String get() = response?.request?.url?.toString() ?: ""
}
