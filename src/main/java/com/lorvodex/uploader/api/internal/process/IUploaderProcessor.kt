package com.lorvodex.uploader.api.internal.process

/**
 * One step run on the upload params before the upload starts; false stops the chain.
 */
interface IUploaderProcessor {
    fun proceed(chain: PreUploadProcessChain): Boolean
}
