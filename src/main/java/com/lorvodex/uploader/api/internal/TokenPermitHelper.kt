/*
 * Keeps, per token and file type, a set of permitted file IDs with an available flag. It also
 * keeps a map from a file path's hash to a pending file ID, used to resume uploads. Both live in
 * XhsKV stores named from a prefix, the file type and token.hashCode(), so the same token and type
 * always reach the same store. Every method that touches the stores is @Synchronized on this
 * object and shares one lock. Store files under filesDir/mmkv untouched for
 * TOKEN_EXPIRED_MAX_INTERVAL hours are deleted by clear for one store, and by clearAll only after
 * clearAllEnable(true).
 */
package com.lorvodex.uploader.api.internal

import com.lorvodex.platform.ContextGetter
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.BusinessTypeDef
import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.utils.core.FileUtils
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 根据文件token申请的fileId进行管理
 */
internal object TokenPermitHelper {

    var isCapaTokenAPIOptEnable = false
    private const val KV_NAME = "robuster_permit_ids"
    private const val KV_PEND_FILEID = "robuster_pending_id"
    private const val TOKEN_EXPIRED_MAX_INTERVAL = 3L

    // 数组fileId的最小长度
    private const val FILE_ID_MIN_SIZE = 10
    private var clearAllEnable = false

    /**
     * Business IDs whose matching file type may request a permit without login. withoutLogin(17,
     * "login_log") is true; withoutLogin(17, "kuri_feedback") is false.
     */
    private val IGNORE_LOGIN_MAP = HashMap<Int, String>().apply {
        // 账号登陆日志
        this[17] = "login_log"
        // 用户反馈
        this[27] = "kuri_feedback"
    }

    internal fun withoutLogin(@BusinessTypeDef business: Int, @FileTypeDef type: String): Boolean {
        if (type.isEmpty()) return false
        return type == IGNORE_LOGIN_MAP[business]
    }

    internal fun isCapaBusiness(@BusinessTypeDef business: Int): Boolean {
        return business == 0
    }

    private fun permitKey(token: String, fileType: String): String {
        // For example, fileType "image" with a token hash of 42 gives
        // "robuster_permit_ids_image42"; a negative hash keeps its minus sign.
        return KV_NAME + "_" + fileType + token.hashCode()
    }

    private fun resumeUploadKey(token: String, fileType: String): String {
        return KV_PEND_FILEID + "_" + fileType + token.hashCode()
    }

    @Synchronized
    fun persistFileIds(token: String, fileType: String, fileIds: List<String>, available: Boolean) {
        // Existing IDs for this token and type are wiped first, so afterwards the store holds
        // exactly fileIds, with a repeated ID written once.
        clearAll()
        XhsKV.getKV(permitKey(token, fileType)).clear()
        for (fileId in fileIds) {
            XhsKV.getKV(permitKey(token, fileType)).putBoolean(fileId, available)
        }
    }

    @Synchronized
    fun clear(token: String, fileType: String) {
        XhsKV.getKV(permitKey(token, fileType)).closeMMKV()
        val file = File(ContextGetter.applicationContext().applicationContext.filesDir, "mmkv")
        if (file.isDirectory) {
            val sharePreFile = File(file, permitKey(token, fileType))
            // Files are deleted only once they have been untouched for at least three hours. A
            // missing file reports lastModified as 0, so it passes this check.
            if (System.currentTimeMillis() - sharePreFile.lastModified() >= TimeUnit.HOURS.toMillis(
                    TOKEN_EXPIRED_MAX_INTERVAL
                )
            ) {
                val crcFile = File(file, permitKey(token, fileType) + ".crc")
                Logger.d("clear token, fileType:" + permitKey(token, fileType))
                FileUtils.delete(sharePreFile)
                FileUtils.delete(crcFile)
            }
        }
    }

    @Synchronized
    fun clearAll() {
        if (!clearAllEnable) return
        try {
            val file = File(ContextGetter.applicationContext().applicationContext.filesDir, "mmkv")
            if (file.isDirectory) {
                file.listFiles()?.forEach {
                    if ((it.name.startsWith(KV_NAME) || it.name.startsWith(KV_PEND_FILEID))
                        && System.currentTimeMillis() - it.lastModified() >= TimeUnit.HOURS.toMillis(
                            TOKEN_EXPIRED_MAX_INTERVAL
                        )
                    ) {
                        Logger.d("clear token, fileType:${it.absolutePath}")
                        val crcFile = File("${it.absolutePath}.crc")
                        FileUtils.delete(it)
                        FileUtils.delete(crcFile)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.logError("clear token error", e)
        }
    }

    fun clearAllEnable(isEnabled: Boolean) {
        clearAllEnable = isEnabled
    }

    @Synchronized
    fun markFileIdStatus(token: String, fileType: String, fileId: String, available: Boolean) {
        val kV = XhsKV.getKV(permitKey(token, fileType))
        kV.putBoolean(fileId, available)
    }

    @Synchronized
    fun getAvailableFileIds(token: String, fileType: String): List<String> {
        val kV = XhsKV.getKV(permitKey(token, fileType))
        val allKey = kV.allKeys()
        var availableFileIds: MutableList<String> = ArrayList(0)
        if (allKey != null) {
            for (fileId in allKey) {
                // IDs shorter than FILE_ID_MIN_SIZE are skipped even when marked available; for
                // example, a true entry "abc" is not returned.
                if (kV.getBoolean(fileId, false) && fileId.length >= FILE_ID_MIN_SIZE) {
                    availableFileIds.add(fileId)
                }
            }
        }
        return availableFileIds
    }

    @Synchronized
    fun markPendingFileId(token: String, fileType: String, filePath: String, fileId: String) {
        if (filePath.isEmpty() || fileId.isEmpty() || token.isEmpty()) return
        val kV = XhsKV.getKV(resumeUploadKey(token, fileType))
        // Entries are keyed by the path's hashCode, so two paths with equal hashes share one
        // pending entry.
        kV.putString(filePath.hashCode().toString(), fileId)
    }

    @Synchronized
    fun getPendingFileId(token: String, fileType: String, filePath: String): String {
        if (filePath.isEmpty() || token.isEmpty()) return ""
        val kV = XhsKV.getKV(resumeUploadKey(token, fileType))
        val pendingId = kV.getString(filePath.hashCode().toString(), "")
        // A pending ID is returned only while it is still listed as available; otherwise the
        // result is the empty string.
        getAvailableFileIds(token, fileType).contains(pendingId).let {
            return if (it) pendingId else ""
        }
    }

    @Synchronized
    fun deletePendingFileId(token: String, fileType: String, filePath: String) {
        if (filePath.isEmpty() || token.isEmpty()) return
        val kV = XhsKV.getKV(resumeUploadKey(token, fileType))
        kV.remove(filePath.hashCode().toString())
    }
}
