package com.lorvodex.skynet.utils

import com.lorvodex.skynet.base.XhsResponse

/**
 * The server answered with success=false: [code] and [msg] are its error code and text.
 */
class ServerError @JvmOverloads constructor(
    val code: Int,
    val msg: String?,
    val xhsResponse: XhsResponse? = null,
) : Exception(msg) {
    val errorCode: Int get() = code
}
