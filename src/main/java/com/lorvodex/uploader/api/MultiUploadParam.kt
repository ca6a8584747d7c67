package com.lorvodex.uploader.api

/**
 * One part of a multipart upload: the file it is cut from, its number (from 1), where it starts and
 * how long it is.
 */
data class MultiUploadParam(
    val filePath: String,
    val partNum: Int,
    val partOffset: Long,
    val partLength: Long
)
