/*
 * Holds the outcome of one uploaded file: ids, storage location and URLs. Unset text fields
 * default to UNKNOWN or empty, numeric ids to -1, and the cloud fields to QCLOUD's name and
 * ordinal.
 */
package com.lorvodex.uploader.api

data class BatchResult(
    var fileId: String? = "",
    var fileBytes: ByteArray? = null,
    var path: String?,
    var uploadSource: String? = CloudType.QCLOUD.name,
    var bizCode: Int = -1,
    var scene: String = UNKNOWN,
    var cloutId: Long = -1,
    var region: String = UNKNOWN,
    var bucket: String = UNKNOWN,
    var previewUrl: String = "",
    var staticUrl: String = "",
    var videoId: String = "",
    var cloudCode: Int = CloudType.QCLOUD.ordinal,
    var accessUrl: String = "",
    var originFileId: String = ""
) {
    companion object {
        const val UNKNOWN = "unknown"
    }
}
