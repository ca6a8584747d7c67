/*
 * Gives a file a stable id per device and file name. The first call hashes the device id, name and
 * nanoTime with SHA-1 and stores the hex string in key-value storage. Later calls return the
 * stored value until clear removes it.
 */
package com.lorvodex.uploader.api

import com.lorvodex.robuster.core.auth.Utils
import com.lorvodex.uploader.api.internal.KVImpl
import com.lorvodex.utils.core.DeviceUtils
import java.io.File

object FileIdGenerator {
    /**
     * The key uses only the file name, not its path, so same-named files share one id.
     */
    private fun getKey(file: File): String {
        return StringBuffer()
            .append("fileid;").append(DeviceUtils.getDeviceId()).append(";").append(file.name).toString()
    }

    fun clear(file: File) {
        KVImpl.removeString(getKey(file))
    }

    /*
        get a fileId for given file unique file id
     */
    fun getVideoFileId(file: File): String {
        val cached = KVImpl.getString(getKey(file), "")
        if (!cached.isNullOrEmpty()) {
            return cached
        }
        val fileId = Utils.encodeHexString(
            Utils.sha1("${DeviceUtils.getDeviceId() + file.name + System.nanoTime()}")
        )
        KVImpl.putString(getKey(file), fileId)
        return fileId
    }
}
