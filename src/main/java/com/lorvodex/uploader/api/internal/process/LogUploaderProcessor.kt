/*
 * Wraps every processor step with timing. proceed logs the processor name and file path, runs the
 * subclass's proceedInner, logs the elapsed milliseconds and the result, and returns that result
 * unchanged.
 */
package com.lorvodex.uploader.api.internal.process

import com.lorvodex.robuster.core.logger.Logger

abstract class LogUploaderProcessor : IUploaderProcessor {

    open fun name() = "default"

    abstract fun proceedInner(chain: PreUploadProcessChain): Boolean

    override fun proceed(chain: PreUploadProcessChain): Boolean {
        val tic = System.currentTimeMillis()
        Logger.d("IUploaderProcessor", "start processor name: ${name()} file path ${chain.params().filePath}")
        val res = proceedInner(chain)
        val toc = System.currentTimeMillis()
        Logger.d("IUploaderProcessor", "processor name : ${name()} executed, and cost time ${(toc - tic)} ms, result $res")
        return res
    }
}
