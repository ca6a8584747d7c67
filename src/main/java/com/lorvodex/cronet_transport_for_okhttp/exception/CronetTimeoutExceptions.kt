package com.lorvodex.cronet_transport_for_okhttp.exception

/**
 * The whole call ran over its total time limit.
 */
class CronetTotalTimeoutException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    CronetIOException(message, cause)

/**
 * Connecting ran over its time limit.
 */
class CronetConnTimeoutException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    CronetIOException(message, cause)

/**
 * The first response byte did not come within the time limit.
 */
class CronetTTFBTimeoutException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    CronetIOException(message, cause)
