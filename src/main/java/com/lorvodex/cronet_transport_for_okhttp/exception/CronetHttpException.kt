package com.lorvodex.cronet_transport_for_okhttp.exception

/**
 * The server's answer could not be used (HTTP-level failure); httpCode is the status, -1 unknown.
 */
class CronetHttpException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    val httpCode: Int = -1
) : CronetIOException(message, cause)

/**
 * The transport refused the request before it went out (the request was blocked by its rules).
 */
class CronetErfuException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    CronetIOException(message, cause)

/**
 * The call was not started because the device has no network.
 */
class NetDisConnectedException @JvmOverloads constructor(message: String? = "network is disconnected", cause: Throwable? = null) :
    CronetIOException(message, cause)
