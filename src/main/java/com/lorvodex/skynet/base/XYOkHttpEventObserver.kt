package com.lorvodex.skynet.base

import com.lorvodex.skynet.client.XYOkHttpEventListener

/**
 * Watches the HTTP events of every call of the clients it is added to
 * (XYOkHttpClientBuilder.addEventObserver).
 */
open class XYOkHttpEventObserver : XYOkHttpEventListener()
