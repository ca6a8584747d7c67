package com.lorvodex.uploader.api.quque

import com.lorvodex.uploader.api.RobusterParams

/**
 * Picks the queued or running upload tasks an operation applies to.
 */
fun interface UploadTaskFilter {
    fun apply(params: RobusterParams): Boolean
}
