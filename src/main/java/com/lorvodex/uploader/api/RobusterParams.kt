/*
 * Holds the inputs of one upload: the source (path, bytes or uri), business and file type,
 * environment, and upload options.
 */
package com.lorvodex.uploader.api

import android.net.Uri
import java.util.UUID

class RobusterParams(
    /**
     * 业务类型
     */
    @BusinessTypeDef val business: Int,
    val filePath: String? = null,
    val fileBytes: ByteArray? = null,
    val uri: Uri? = null,
    @FileTypeDef val type: String,
    val env: Env,
    //文件唯一标识
    val fileId: String? = null,
    val business_type: String? = "post",
    var fileMd5: String? = null,
    val uploadConfig: UploadConfig? = null,
    //是否是分段上传
    val isMultiUpload: Boolean = false,
    val useBreakPointContinue: Boolean = false,
    val uploadPriority:UploaderPriority = UploaderPriority.DEFAULT
) {
    /**
     * Each instance gets a new random id, so two params that compare equal still have different
     * task ids.
     */
    val taskId = UUID.randomUUID().toString()

    /**
     * Equality covers only business, path, byte content, uri, type and env; fileId, md5, config,
     * upload flags and taskId are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RobusterParams

        if (business != other.business) return false
        if (filePath != other.filePath) return false
        if (fileBytes != null) {
            if (other.fileBytes == null) return false
            // Arrays are compared by content, which matches contentHashCode in hashCode.
            if (!fileBytes.contentEquals(other.fileBytes)) return false
        } else if (other.fileBytes != null) return false
        if (uri != other.uri) return false
        if (type != other.type) return false
        if (env != other.env) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal params produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = business
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (fileBytes?.contentHashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + env.hashCode()
        return result
    }
}
