package com.lorvodex.uploader.api

import android.net.Uri
import java.io.File

/**
 * The data one uploader sends: a path, a content Uri or bytes in memory.
 */
class UploadableFile {
    var taskId: String? = null
    var path: String? = null
    var bytes: ByteArray? = null
    var uri: Uri = Uri.EMPTY

    fun exists(): Boolean = bytes != null || (path?.let { File(it).exists() } ?: false)

    fun length(): Long = bytes?.size?.toLong() ?: (path?.let { File(it).length() } ?: 0L)

    fun lastModified(): Long = path?.let { File(it).lastModified() } ?: 0L

    fun getAbsolutePath(): String? = path?.let { File(it).absolutePath }
}
