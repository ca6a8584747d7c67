package com.lorvodex.skynet.error

/**
 * The server answered success but without the data the call expects.
 */
class NullBodyException(message: String? = "response data is null") : RuntimeException(message)
