package com.lorvodex.uploader.api

/**
 * Dedup upload: when enabled and the file's md5 is known, the store may answer with a file it
 * already holds. timeout (ms) bounds the check; -1 takes the default.
 */
data class QuickUploadConfig(var enable: Boolean, var md5: String?) {
    var subMd5: String? = null
    var timeout: Long = -1

    val isValid: Boolean
        get() = !md5.isNullOrEmpty()
}
