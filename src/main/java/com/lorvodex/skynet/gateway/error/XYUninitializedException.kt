package com.lorvodex.skynet.gateway.error

import java.io.IOException

/**
 * A generated service was called before the app set up the network library (the bridge still
 * points at the fake gateway).
 */
class XYUninitializedException(message: String? = "Network library has not been initialized.") : IOException(message)
