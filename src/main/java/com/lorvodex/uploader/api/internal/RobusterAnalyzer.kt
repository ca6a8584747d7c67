/*
 * Reports upload start, success and failure to RobusterConfiguration.uploaderTrackDelegate, and
 * logs success and failure with the token value masked. Each report takes the file length from the
 * token's filePath. It falls back to the size of fileBytes and then to 0, and sends -1 when the
 * storage or cloud type is missing. analyzeUploadStart records startTime, and analyzeUploadSuccess
 * subtracts it from the current time, so on the same instance the start call must come before the
 * success call for the duration to mean anything.
 */
package com.lorvodex.uploader.api.internal

import com.lorvodex.robuster.core.http.HttpTaskMetrics
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.CloudType
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.utils.async.LightExecutor
import java.io.File

internal class RobusterAnalyzer {

    /**
     * Wall-clock millis of the latest analyzeUploadStart. One instance holds only one value, so a
     * second start overwrites it before the first upload's success is timed.
     */
    var startTime: Long = 0

    companion object {
        const val TAG = "Analyzer"
    }

    private fun generateFailedMessage(
        fileId: String?,
        cdnIp: String,
        errorMsg: String?,
        dnsCache: Map<String, Boolean>
    ): String {
        // Builds newline-separated text. For example, fileId "f1", cdnIp "", errMsg "timeout" and
        // dnsCache {host.a=true} give "file_id:f1\ncdn_ip:\nerr_msg:timeout\nhost.a
        // useDns:true\n". A null fileId or errMsg prints as "null".
        return StringBuffer().apply {
            append("file_id:").append(fileId).append("\n")
            append("cdn_ip:").append(cdnIp).append("\n")
            append("err_msg:").append(errorMsg).append("\n")
            for ((key, value) in dnsCache) {
                append("$key useDns:$value")
                append("\n")
            }
        }.toString()
    }

    fun analyzeUploadFailed(
        token: MixedToken?,
        fileType: String?,
        errCode: String?,
        errMsg: String?,
        retryCount: Int,
        dnsCache: Map<String, Boolean>,
        business: Int,
        businessType: String?,
        taskId: String?,
        clientErrorCode: String? = null,
        clientErrorMessage: String? = null,
        serverErrorCode: String? = null,
        serverErrorMessage: String? = null
    ) {
        var cdnIp = ""
        // The CDN IP is read only for QCLOUD tokens; any other cloud type, or a null token,
        // reports an empty string.
        if (token?.cloudType == CloudType.QCLOUD.ordinal) {
            HttpTaskMetrics.cdnIpAddress?.let {
                cdnIp = it
            }
        }
        val failedMessage = generateFailedMessage(token?.fileId, cdnIp, errMsg, dnsCache)
        val fileLength =
            if (token?.filePath != null) {
                File(token.filePath).length()
            } else {
                token?.fileBytes?.size?.toLong() ?: 0
            }
        val cloudType = token?.cloudType ?: -1
        // errCode passes through a string template, so a null code reaches the delegate as the
        // text "null".
        RobusterConfiguration.uploaderTrackDelegate.trackFailed(
            token?.address,
            fileType,
            "${errCode}",
            failedMessage,
            fileLength.toString(),
            token?.fileId,
            retryCount,
            business,
            businessType,
            cloudType,
            taskId,
            "${token?.storageType ?: -1}",
            clientErrorCode,
            clientErrorMessage,
            serverErrorCode,
            serverErrorMessage
        )
        // The token prints as "***" when present and as "null" when absent, so its value never
        // reaches the log.
        Logger.d(TAG, "uploadFailed address=${token?.address}, token=${
            token?.token?.let { "***" }
        },fileType=${fileType}${errCode} ,$failedMessage")
    }

    fun analyzeUploadStart(
        token: MixedToken?,
        fileType: String?,
        tokenRank: Int,
        business: Int,
        businessType: String?,
        taskId: String?
    ) {
        startTime = System.currentTimeMillis()
        val fileLength =
            if (token?.filePath != null) {
                File(token.filePath).length()
            } else {
                token?.fileBytes?.size?.toLong() ?: 0
            }
        // The hash runs as a background task so a large file does not block the caller; the file
        // length was already read above on the calling thread. md5 stays "ERROR" when hashing
        // throws or returns null, and an empty path reports a fixed placeholder instead.
        LightExecutor.executeShortIO("Uploader-analyzeUploadStart") {
            var md5 = "ERROR"
            val filePath = token?.filePath
            if (filePath.isNullOrEmpty()) {
                md5 = "文件Path为空"
            } else {
                try {
                    MD5Util.getFileMD5(filePath)?.let {
                        md5 = it
                    }
                } catch (e: Throwable) {
                    //ignore
                }
            }
            RobusterConfiguration.uploaderTrackDelegate.trackStart(
                token?.address,
                fileLength.toString(),
                fileType,
                tokenRank,
                token?.fileId,
                token?.chunkSize,
                business,
                businessType,
                taskId,
                "${token?.storageType ?: -1}",
                md5
            )
        }
    }

    fun analyzeUploadSuccess(
        token: MixedToken?,
        fileType: String?,
        tokenRank: Int,
        business: Int,
        businessType: String?,
        taskId: String?,
        cacheType: Int
    ) {
        val fileLength =
            if (token?.filePath != null) {
                File(token.filePath).length()
            } else {
                token?.fileBytes?.size?.toLong() ?: 0
            }
        // Elapsed millis since the last analyzeUploadStart on this instance.
        val timeCost = System.currentTimeMillis() - startTime
        RobusterConfiguration.uploaderTrackDelegate.trackSuccess(
            token?.address,
            fileLength,
            fileType,
            tokenRank,
            timeCost,
            token?.fileId,
            token?.chunkSize,
            business,
            businessType,
            taskId,
            "${token?.storageType ?: -1}",
            cacheType
        )
        Logger.d(TAG, "analyzeUploadSuccess address=${token?.address}, token=${
            token?.token?.let { "***" }
        },fileType=$fileType")
    }
}
