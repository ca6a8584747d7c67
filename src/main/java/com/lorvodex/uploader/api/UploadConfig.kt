/*
 * Holds the settings for an upload. Chunk size and the two timeouts are mutable and default to the
 * companion constants. Retry, content type, token, quick-upload and DNS choices are fixed when the
 * object is built.
 */
package com.lorvodex.uploader.api

data class UploadConfig(
    var chunkSize: Int = DEFAULT_CHUNK_SIZE,
    var connectionTimeout: Int = DEFAULT_CONNECTION_TIME_OUT,
    var socketTimeout: Int = DEFAULT_SOCKET_TIME_OUT,
    val needInternalRetry: Boolean = true,
    /**
     * Content Type
     */
    val contentType: String? = null,
    val requestTokenConfig: RequestTokenConfig = RequestTokenConfig(0, 0),
    val quickUploadConfig: QuickUploadConfig = QuickUploadConfig(false, null),
    val useHttpDNS: Boolean = false
) {
    /**
     * Lists only the first five fields, so the token, quick-upload and DNS settings do not appear
     * in the string.
     */
    override fun toString(): String =
        "UploadConfig(chunkSize=$chunkSize, connectionTimeout=$connectionTimeout, socketTimeout=$socketTimeout, " +
            "needInternalRetry=$needInternalRetry, contentType=$contentType)"

    companion object {
        /**
         * 默认分块大小
         */
        val DEFAULT_CHUNK_SIZE = 1024 * 1024

        /**
         * 默认超时
         */
        val DEFAULT_CONNECTION_TIME_OUT = 15 * 1000

        val DEFAULT_SOCKET_TIME_OUT = 30 * 1000
    }
}
