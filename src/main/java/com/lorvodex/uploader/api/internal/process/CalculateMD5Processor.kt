/*
 * Fills the quick-upload digests on the upload parameters before a file is sent: a full-file MD5
 * and a sub MD5 over at most a configured prefix of the file. proceedInner reads the parameters
 * from the chain and skips all work when the quick-upload config is already marked valid or there
 * is no file path. Otherwise it writes both values back into the shared quickUploadConfig object.
 * getFileMD5 is the prefix hasher, used only for files at or above the size threshold. The step
 * always returns true, so a hashing failure never stops the chain.
 */
package com.lorvodex.uploader.api.internal.process

import com.google.gson.reflect.TypeToken
import com.lorvodex.configcenter.Config
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.utils.core.MD5Util
import com.lorvodex.utils.core.StringUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Locale

internal class CalculateMD5Processor : LogUploaderProcessor() {

    override fun name(): String = "CalculateMD5Processor"

    @Suppress("ComplexMethod")
    override fun proceedInner(chain: PreUploadProcessChain): Boolean {
        try {
            val params = chain.params()
            val quickUploadConfig = params.uploadConfig?.quickUploadConfig
            if (quickUploadConfig?.isValid == true) {
                //如果设置了isValid字段，则不计算md5和sub_md5
                return true
            }
            val filePath = params.filePath ?: return true
            // A caller-supplied fileMd5 replaces any md5 already on the config, and the file is
            // hashed from disk only when that value is null. When quickUploadConfig itself is
            // null, every assignment here does nothing.
            params.uploadConfig?.quickUploadConfig?.md5 = params.fileMd5
            if (params.uploadConfig?.quickUploadConfig?.md5 == null) {
                params.uploadConfig?.quickUploadConfig?.md5 = MD5Util.getFileMD5(filePath)
            }
            if (params.uploadConfig?.quickUploadConfig?.subMd5 == null) {
                // The prefix length comes from remote config and defaults to 102400 bytes.
                val size = Config.getValueJustOnceNotNullByType(
                    "andr_uploader_sub_md5_size",
                    object : TypeToken<Long>() {}.type,
                    102400L
                )

                val file = File(filePath)
                //文件小于size时, subMd5直接复用整个文件的md5
                if (file.length() < size) params.uploadConfig?.quickUploadConfig?.apply { subMd5 =
                    params.uploadConfig?.quickUploadConfig?.md5
                } else {
                    params.uploadConfig?.quickUploadConfig?.subMd5 = getFileMD5(File(filePath), size)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("IUploaderProcessor", "CalculateMD5Processor occur error")
        }
        return true
    }

    /**
     * Hashes the file in 1024-byte reads until at least maxLength bytes are counted, then
     * hex-encodes the digest in lowercase. Returns null for a missing, non-regular or unreadable
     * file, or on any read error.
     */
    private fun getFileMD5(file: File, maxLength: Long): String? {
        if (!file.isFile || !file.exists() || !file.canRead()) {
            return null
        }
        var digest: MessageDigest? = null
        var inputStream: FileInputStream? = null
        var len: Int
        val buffer = ByteArray(1024)
        try {
            digest = MessageDigest.getInstance("MD5")
            inputStream = FileInputStream(file)
            var readLength = 0
            while (inputStream.read(buffer, 0, 1024).also { len = it } != -1) {
                if (readLength < maxLength) {
                    // readLength grows by 1024 per read, not by len, so the limit is rounded up to
                    // whole reads. With maxLength 102400, exactly 100 reads are hashed; with
                    // maxLength 1500, two reads are hashed, up to 2048 bytes.
                    readLength += 1024
                    digest!!.update(buffer, 0, len)
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            inputStream?.close()
        }
        return digest?.digest()?.let { StringUtils.byteToString(it).lowercase(Locale.getDefault()) }
    }
}
