/*
 * Runs upload pre-processors in list order, giving each this chain so it can read the shared
 * params.
 */
package com.lorvodex.uploader.api.internal.process

import com.lorvodex.uploader.api.RobusterParams

class PreUploadProcessChain(private val processors: List<IUploaderProcessor>, private val params: RobusterParams) {

    fun proceed(): Boolean {
        var result = true
        for (i in processors.indices) {
            result = processors[i].proceed(this)
            if (!result) {
                break
            }
        }
        // True for an empty list or when all processors pass.
        return result
    }

    fun params(): RobusterParams = params

}
