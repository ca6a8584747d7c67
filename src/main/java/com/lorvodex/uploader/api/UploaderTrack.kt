/*
 * Reports the start, success and failure of an upload to a given address as tracking events. Each
 * public method first passes its arguments to UploaderTrackLite. It then builds an APM measurement
 * with ApmBuilder and submits it through TrackerUtils.executeApm, using event ids 245 for start,
 * 246 for success and 247 for failure, each at sample rate 1.0. Nullable text arguments are
 * written as empty strings. Every measurement also carries the current network-quality
 * descriptions for the TX and ALI cloud storage types, read from NQEHelper at the moment of the
 * call. The object keeps no mutable state of its own.
 */
package com.lorvodex.uploader.api

import app.envelope.ActionInteractionType
import app.envelope.ActionType2
import app.envelope.PageInstance
import app.envelope.TargetDisplayType
import app.envelope.TargetType
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.smarttracking.core.ApmBuilder
import com.lorvodex.smarttracking.core.TrackerBuilder
import com.lorvodex.smarttracking.util.TrackerUtils
import com.lorvodex.uploader.speedtest.CloudStorageType
import com.lorvodex.uploader.speedtest.NQEHelper
import java.util.concurrent.TimeUnit

object UploaderTrack {
    /**
     * Log tag shared by the debug lines written in all three tracking methods.
     */
    const val TAG = "UploaderTrack"

    private const val TARGET_ROUTE = "route"

    const val MIXED_TOKEN = "mixed_token"

    private const val ERROR_CODE = "error_code"
    private const val ERROR_DESC = "error_desc"
    private const val QUALITY = "quality"
    private const val COST_TIME = "cost_time"
    private const val RETRY_COUNT = "retry"
    const val ADDRESS = "address"
    private const val CHANNEL_QOS = "channel_qos"
    private const val DNS_CACHE = "dns_cache"
    private const val NETWORK_SAMPLING = "network_speed"

    const val UPLOAD_SESSION = "upload_session"
    private const val FILE_TYPE = "file_type"
    private const val FILE_ID = "file_id"
    private const val FILE_LENGTH = "file_length"
    private const val CHUNK_SIZE = "chunk_size"

    /**
     * Returns a tracker event tagged with the page instance and action. Target type, display type
     * and interaction type are written only when non-null, so a null leaves that field unset. Each
     * enum is stored by its number rather than by the enum itself.
     */
    private fun createEvent(
        pageInstance: PageInstance, action: ActionType2,
        targetType: TargetType? = null, targetDisplayType: TargetDisplayType? = null,
        actionInteractionType: ActionInteractionType? = null
    ): TrackerBuilder? {
        return TrackerBuilder()
            .withPage {
                it.pageInstance = pageInstance.number
                // Each field assignment is followed by onChanged, both here and in every builder
                // block below.
                it.onChanged()
            }
            .withEvent {
                it.setAction(action)
                if (targetType != null) {
                    it.targetType = targetType.number
                    it.onChanged()
                }
                if (targetDisplayType != null) {
                    it.targetDisplayType = targetDisplayType.number
                    it.onChanged()
                }
                if (actionInteractionType != null) {
                    it.actionInteractionType = actionInteractionType.number
                    it.onChanged()
                }
            }
    }


    /**
     * Builds the failure record: the lite record carries the separate client and server error
     * details, while the APM event carries only errorCode and errorMsg plus the numeric type.
     */
    fun trackTargetAddressFailed(
        address: String?,
        @FileTypeDef filetype: String?,
        errorCode: String?,
        errorMsg: String?,
        filelength: String,
        fileid: String?,
        retryCount: Int,
        business: Int,
        businessType: String?,
        type: Int,
        taskId: String?,
        cloudStorageType: String?,
        clientErrorCode: String? = null,
        clientErrorMessage: String? = null,
        serverErrorCode: String? = null,
        serverErrorMessage: String? = null,
    ) {
        // The lite call runs before the log and the APM step, so it has already been made even if
        // building the APM event fails afterward.
        UploaderTrackLite.trackFailed(
            address, filetype, errorCode, errorMsg, filelength, fileid, business, taskId, cloudStorageType, businessType,
            clientErrorCode, clientErrorMessage, serverErrorCode, serverErrorMessage
        )
        Logger.d(TAG, "trackTargetAddressFailed $address code=$errorCode msg=$errorMsg")
        TrackerUtils.executeApm {
            ApmBuilder()
                .withMeasurementName("uploader_failed")
                .withUploaderFailed {
                    it.eventId = 247
                    it.onChanged()
                    it.sampleRate = 1.0f
                    it.onChanged()
                    // A null address is recorded as an empty string rather than skipping the
                    // event, unlike the start and success paths.
                    it.address = address ?: ""
                    it.onChanged()
                    it.fileType = filetype ?: ""
                    it.onChanged()
                    // The length arrives as text and is parsed here, so "1048576" becomes
                    // 1048576L; text that is not a whole number makes toLong throw
                    // NumberFormatException.
                    it.fileLength = filelength.toLong()
                    it.onChanged()
                    it.fileId = fileid ?: ""
                    it.onChanged()
                    it.errorCode = errorCode ?: ""
                    it.onChanged()
                    it.errorMsg = errorMsg ?: ""
                    it.onChanged()
                    it.business = business
                    it.onChanged()
                    it.businessType = businessType ?: ""
                    it.onChanged()
                    it.type = type
                    it.onChanged()
                    it.taskId = taskId ?: ""
                    it.onChanged()
                    // Network quality is read fresh on every call, and a null description is
                    // stored as an empty string.
                    it.txNqe = NQEHelper.getNQE(CloudStorageType.TX).desc ?: ""
                    it.onChanged()
                    it.aliNqe = NQEHelper.getNQE(CloudStorageType.ALI).desc ?: ""
                    it.onChanged()
                    it.cloudStorageType = cloudStorageType ?: ""
                    it.onChanged()
                }
                .track()
        }
    }

    /**
     * Builds the start record: the lite start record is always sent, and the md5 reaches only that
     * lite record, not the APM event.
     */
    fun trackTargetAddressStart(
        address: String?,
        filelength: String,
        @FileTypeDef filetype: String?,
        retryCount: Int,
        fileid: String?,
        chunkSize: Int? = 0,
        business: Int,
        businessType: String?,
        taskId: String?,
        cloudStorageType: String?,
        md5: String?
    ) {
        UploaderTrackLite.trackStart(
            address, filelength, filetype, fileid, business, taskId, cloudStorageType, md5, businessType
        )
        // With a null address, run is skipped, so neither the APM start event nor the log line is
        // produced, although the lite call above has already run. Inside the block, address is
        // smart-cast to non-null.
        address?.run {
            TrackerUtils.executeApm {
                ApmBuilder()
                    .withMeasurementName("uploader_start")
                    .withUploaderStart {
                        it.eventId = 245
                        it.onChanged()
                        it.sampleRate = 1.0f
                        it.onChanged()
                        it.address = address
                        it.onChanged()
                        it.fileType = filetype ?: ""
                        it.onChanged()
                        // The length is passed on as the original string, whereas the failure path
                        // parses it to a Long first.
                        it.fileLength = filelength
                        it.onChanged()
                        it.retryCount = retryCount
                        it.onChanged()
                        it.fileId = fileid ?: ""
                        it.onChanged()
                        // A start event always reports error code "0" and error type 0, since
                        // nothing has failed yet.
                        it.errorCode = "0"
                        it.onChanged()
                        it.errorType = 0
                        it.onChanged()
                        it.business = business
                        it.onChanged()
                        it.businessType = businessType ?: ""
                        it.onChanged()
                        it.taskId = taskId ?: ""
                        it.onChanged()
                        it.txNqe = NQEHelper.getNQE(CloudStorageType.TX).desc ?: ""
                        it.onChanged()
                        it.aliNqe = NQEHelper.getNQE(CloudStorageType.ALI).desc ?: ""
                        it.onChanged()
                        it.cloudStorageType = cloudStorageType ?: ""
                        it.onChanged()
                    }
                    .track()
            }
            Logger.d(
                TAG,
                "trackTargetAddressStart address:$address length:$filelength fileType:$filetype fileId:$fileid retryCount:$retryCount"
            )
        }
    }

    /**
     * Builds the success record: forwards to the lite tracker, then logs and sends the APM event
     * only when the address is non-null. Unlike the start path, the log line here comes before the
     * APM step.
     */
    fun trackTargetAddressSuccess(
        address: String?,
        filelength: Long,
        filetype: String?,
        tokenRank: Int,
        duration: Long,
        fileid: String?,
        chunksize: Int? = 0,
        business: Int,
        businessType: String?,
        taskId: String?,
        cloudStorageType: String?,
        cacheType: Int,
    ) {
        UploaderTrackLite.trackSuccess(
            address, filelength, filetype, duration, fileid, business, taskId, cloudStorageType, cacheType, businessType
        )
        address?.run {
            // The message labels tokenRank as "retry", so the logged retry value is the token rank
            // passed in.
            Logger.d(
                TAG,
                "trackTargetAddressSuccess $address fileLength: $filelength retry: $tokenRank duration: $duration"
            )
            TrackerUtils.executeApm {
                ApmBuilder()
                    .withMeasurementName("uploader_success")
                    .withUploaderSuccess {
                        it.eventId = 246
                        it.onChanged()
                        it.sampleRate = 1.0f
                        it.onChanged()
                        it.address = address
                        it.onChanged()
                        it.fileType = filetype ?: ""
                        it.onChanged()
                        it.fileLength = filelength
                        it.onChanged()
                        it.tokenRank = tokenRank
                        it.onChanged()
                        // A null chunk size is recorded as 0. Otherwise the Int is widened to
                        // Long, so 524288 becomes 524288L.
                        it.chunkSize = chunksize?.toLong() ?: 0L
                        it.onChanged()
                        it.fileId = fileid ?: ""
                        it.onChanged()
                        // The duration comes in as milliseconds and is stored as whole seconds,
                        // truncated. For example, 2999 ms becomes 2 and anything under 1000 ms
                        // becomes 0.
                        it.duration = TimeUnit.MILLISECONDS.toSeconds(duration)
                        it.onChanged()
                        it.errorCode = "0"
                        it.onChanged()
                        it.errorType = 0
                        it.onChanged()
                        // Result 1 together with error code "0" and error type 0 marks this event
                        // as a successful upload.
                        it.result = 1
                        it.onChanged()
                        it.business = business
                        it.onChanged()
                        it.businessType = businessType ?: ""
                        it.onChanged()
                        it.taskId = taskId ?: ""
                        it.onChanged()
                        it.txNqe = NQEHelper.getNQE(CloudStorageType.TX).desc ?: ""
                        it.onChanged()
                        it.aliNqe = NQEHelper.getNQE(CloudStorageType.ALI).desc ?: ""
                        it.onChanged()
                        it.cloudStorageType = cloudStorageType ?: ""
                        it.onChanged()
                    }
                    .track()
            }
        }
    }
}
