/*
 * Hands out a new XYNetworkProxy on every getNetworkProxy call.
 */
package com.lorvodex.uploader.network

import com.tencent.qcloud.core.http.NetworkClient
import com.tencent.qcloud.core.http.NetworkProxy

class XYNetworkClient: NetworkClient() {
    override fun <T> getNetworkProxy(): NetworkProxy<T> {
        return XYNetworkProxy()
    }
}
