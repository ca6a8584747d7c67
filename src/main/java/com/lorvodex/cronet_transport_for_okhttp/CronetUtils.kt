/*
 * Holds process-wide network settings in one singleton: a callback executor, an upload provider
 * pool size, a per-domain and per-path byte count table, and an on/off flag. It also maps a
 * negotiated protocol name to an OkHttp Protocol. Setters overwrite the fields directly, with no
 * locking.
 */
package com.lorvodex.cronet_transport_for_okhttp

import java.util.concurrent.ExecutorService

import okhttp3.Protocol

object CronetUtils {
    private var cronetCallbackExecutor: ExecutorService? = null
    private var uploadDataProviderExecutorSize = 6
    private var requestByteCountMap: Map<String, Map<String, Int>>? = null

    @JvmStatic
    fun convertProtocol(negotiatedProtocol: String): Protocol {
        // Checks run in order and the first match wins, with case-sensitive matching: "h3-29"
        // gives QUIC, "h2" gives HTTP_2, and any unmatched name, such as "http/1.1", gives
        // HTTP_1_1.
        return if (negotiatedProtocol.contains("quic", false)) {
            Protocol.QUIC
        } else if (negotiatedProtocol.contains("h3", false)) {
            Protocol.QUIC
        } else if (negotiatedProtocol.contains("spdy", false)) {
            Protocol.HTTP_2
        } else if (negotiatedProtocol.contains("h2", false)) {
            Protocol.HTTP_2
        } else if (negotiatedProtocol.contains("http1.1", false)) {
            Protocol.HTTP_1_1
        } else {
            Protocol.HTTP_1_1
        }
    }

    private var ignoreOkhttpByteCount = false

    @JvmStatic
    fun enableIgnoreOkhttpByteCount() = ignoreOkhttpByteCount

    @JvmStatic
    fun getRequestByteCount(domain: String, path: String): Int {
        // Looks up the domain, then the exact path, then that domain's "*" entry. For example,
        // {"a.com": {"*": 10}} with path "/x" gives 10. It returns -1 when no map is set or
        // nothing matches.
        return requestByteCountMap?.get(domain)?.let { map ->
            map[path] ?: map["*"]
        } ?: -1
    }

    @JvmStatic
    fun getUploadDataProviderExecutorSize(): Int {
        return uploadDataProviderExecutorSize
    }

    @JvmStatic
    fun ignoreOkhttpByteCount(enable: Boolean) {
        ignoreOkhttpByteCount = enable
    }

    @JvmStatic
    fun setUploadDataProviderExecutorSize(size: Int) {
        // Zero or negative sizes are ignored, so the previous value (6 by default) stays.
        if (size > 0) {
            uploadDataProviderExecutorSize = size
        }
    }

    @JvmStatic
    fun setRequestByteCount(map: Map<String, Map<String, Int>>) {
        requestByteCountMap = map
    }

    @JvmStatic
    fun getCronetCallbackExecutor(): ExecutorService? {
        return cronetCallbackExecutor
    }

    @JvmStatic
    fun setCronetCallbackExecutor(executor: ExecutorService) {
        cronetCallbackExecutor = executor
    }
}
