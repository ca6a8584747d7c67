/*
 * Builds the pre-upload chain from the params, choosing processors by upload mode, file type and
 * config; the order of adds fixes the order they run in.
 */
package com.lorvodex.uploader.api.internal.process

import com.lorvodex.uploader.api.RobusterParams

object ProcessorFactory {

    fun createPreProcessChain(uploaderParams: RobusterParams): PreUploadProcessChain {
        val processorList = mutableListOf<IUploaderProcessor>()
        if (!uploaderParams.isMultiUpload) {
            processorList.add(ParamCheckProcessor())
        }

        val filePath = uploaderParams.filePath
        // A null filePath skips both file-based processors.
        if (filePath != null && PictureUtils.isPicture(filePath)) {
            processorList.add(RemoveExifProcessor())
        }

        // A null config, quick-upload config or enable flag counts as disabled.
        if (filePath != null && uploaderParams.uploadConfig?.quickUploadConfig?.enable == true) {
            processorList.add(CalculateMD5Processor())
        }

        return PreUploadProcessChain(processorList, uploaderParams)
    }
}
