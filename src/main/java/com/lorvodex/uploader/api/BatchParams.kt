/*
 * Describes a batch of files to upload, given either as local paths or as in-memory bytes, with
 * optional server-side names and content types per file. fileNum counts whichever source is
 * filled, preferring paths, and verifyParam checks the lists agree before upload.
 */
package com.lorvodex.uploader.api

import com.lorvodex.utils.annotation.ExperimentKeep

@ExperimentKeep
data class BatchParams constructor(
    //path和fileBytes数据二选一，优先选取path，不填则选取fileBytes
    val pathList: List<String> = arrayListOf(),
    val fileBytesList: List<ByteArray> = arrayListOf(),

    //上传到服务端的文件名
    var fileNameList: List<String> = arrayListOf(),

    //contentType，表明上传文件的类型，默认为空
    var contentTypes: List<String> = arrayListOf()
) {
    /**
     * Three-list form that leaves contentTypes empty.
     */
    constructor(
        pathList: List<String> = arrayListOf(),
        fileBytesList: List<ByteArray> = arrayListOf(),
        fileNameList: List<String> = arrayListOf()
    ) : this(pathList, fileBytesList, fileNameList, arrayListOf())

    fun fileNum():Int {
        return when {
            pathList.isNotEmpty() -> pathList.size
            fileBytesList.isNotEmpty() -> fileBytesList.size
            else -> 0
        }
    }

    fun verifyParam():Boolean {
        // Supplying both paths and bytes is rejected.
        if (pathList.isNotEmpty() && fileBytesList.isNotEmpty()) {
            return false
        }

        if (fileNameList.isNotEmpty()) {
            // Names must match the size of one source; 3 paths with 3 names passes, 3 paths with 2
            // names fails.
            if (!(pathList.size == fileNameList.size
                    || fileBytesList.size == fileNameList.size)) {
                return false
            }

            // Content types are optional, but when given need one per name.
            if (contentTypes.isNotEmpty() && fileNameList.size != contentTypes.size) {
                return false
            }
        } else {
            // Without names, at least one source must be filled.
            if (pathList.isEmpty() && fileBytesList.isEmpty()) {
                return false
            }
        }

        return true
    }
}
