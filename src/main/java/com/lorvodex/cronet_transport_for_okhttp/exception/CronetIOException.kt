package com.lorvodex.cronet_transport_for_okhttp.exception

import java.io.IOException

/**
 * An I/O failure reported by the Cronet transport; errorCode is Cronet's net error code
 * (0 when unknown). The other transport exceptions are kinds of it.
 */
open class CronetIOException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    val errorCode: Int = 0
) : IOException(message, cause)
