package com.lorvodex.skynet.client

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Route
import java.net.Proxy

/**
 * OkHttp event listener of a Skynet client, with the extra event of a composite (multi-route)
 * connect.
 */
open class XYOkHttpEventListener : EventListener() {
    open fun compositeConnectStart(call: Call, routes: List<Route>, proxy: Proxy) {}
}
