/*
 * Per-request count of response body bytes, read across threads.
 */
package com.lorvodex.cronet_transport_for_okhttp.tags

/**
 * 请求级 Tag：Cronet 传输层在此记录已收到的响应体字节数。
 */
class CronetReceivedBodyTag {
    @Volatile
    var receivedBodyBytes: Long = 0
}
