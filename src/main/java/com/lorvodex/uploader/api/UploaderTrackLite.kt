/*
 * Builds upload telemetry events and sends them through TrackerApm, one builder chain per call,
 * each with sample 1.0. The main upload lifecycle uses three events (start, success, failed) that
 * share the private key constants. Start and failed events carry the same timing and speed keys as
 * a success event, filled with zero. The cache, breakpoint-resume and quick-upload paths each
 * reuse a single event name and tell their stages apart by a "stage" or "status" value. No state
 * is kept between calls, so each method reads its arguments and the NQEHelper values at the moment
 * it is called.
 */
package com.lorvodex.uploader.api

import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.uploader.speedtest.CloudStorageType
import com.lorvodex.uploader.speedtest.NQEHelper

object UploaderTrackLite {
    private const val TAG = "UploaderTrackLite"

    // event name
    private const val UPLOADER_START = "uploader_start"
    private const val UPLOADER_SUCCESS = "uploader_success"
    private const val UPLOADER_FAILED = "uploader_failed"

    // key
    private const val TASK_ID = "task_id"            // String
    /**
     * Sent from the Int business argument in the lifecycle, breakpoint and quick-upload events,
     * but not in the cache events.
     */
    private const val BUSINESS = "business"          // Int
    /**
     * Filled from the filetype argument in the lifecycle events; the breakpoint and quick-upload
     * events send the file type under a literal "file_type" key instead.
     */
    private const val SCENE = "scene"                // String
    /**
     * The value type under this key differs by event: trackStart and trackFailed pass a String,
     * while trackSuccess passes a Long.
     */
    private const val FILE_LENGTH = "file_length"
    private const val CLOUD_TYPE = "cloud_type"      // String
    /**
     * Carries the address argument of the lifecycle methods.
     */
    private const val CLOUD_ROUTE = "cloud_route"     // String
    private const val USE_TIME = "use_time"          // Long
    /**
     * trackSuccess writes the same duration under both this key and USE_TIME; the start and failed
     * events write zero to both.
     */
    private const val USE_TIME_MS = "use_time_ms"    // Long
    private const val SPEED = "speed"                // Long
    private const val FILE_ID = "file_id"            // String
    /**
     * Filled from NQEHelper.getNQE(CloudStorageType.TX).desc on each lifecycle call; NQE_ALI does
     * the same for CloudStorageType.ALI.
     */
    private const val NQE_TX = "nqe_tx"        // String
    private const val NQE_ALI = "nqe_ali"      // String
    /**
     * Written only by trackSuccess.
     */
    private const val CACHE_TYPE = "cache_type"      // Int
    /**
     * Carries the businessType argument.
     */
    private const val NOTE_TYPE = "note_type"      // String
    /**
     * The quick-upload methods send the literal "error_code", which matches this value, but pair
     * it with "error_msg" rather than ERROR_MESSAGE.
     */
    private const val ERROR_CODE = "error_code"        // String
    private const val ERROR_MESSAGE = "error_message"   // String
    /**
     * These four client and server keys are written only by trackFailed.
     */
    private const val CLIENT_ERROR_CODE = "client_error_code"        // String
    private const val CLIENT_ERROR_MESSAGE = "client_error_message"   // String
    private const val SERVER_ERROR_CODE = "server_error_code"        // String
    private const val SERVER_ERROR_MESSAGE = "server_error_message"   // String
    /**
     * Sent by trackStart and the quick-upload events, but not by trackSuccess or trackFailed.
     */
    private const val MD5 = "md5"                    // String

    /**
     * Records the start of an upload, with fileLength given as a String. Both the TX and the ALI
     * NQE descriptions are attached, whatever cloudStorageType holds.
     */
    fun trackStart(
        address: String?,
        fileLength: String?,
        @FileTypeDef filetype: String?,
        fileId: String?,
        business: Int,
        taskId: String?,
        cloudStorageType: String?,
        md5: String?,
        businessType: String?
    ) {
        // USE_TIME, USE_TIME_MS and SPEED are fixed at zero here.
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName(UPLOADER_START)
                .withEventSample(1.0)
                .withData(TASK_ID, taskId)
                .withData(BUSINESS, business)
                .withData(SCENE, filetype)
                .withData(FILE_LENGTH, fileLength)
                .withData(MD5, md5)
                .withData(CLOUD_TYPE, cloudStorageType)
                .withData(CLOUD_ROUTE, address)
                .withData(USE_TIME, 0)
                .withData(USE_TIME_MS, 0)
                .withData(SPEED, 0)
                .withData(FILE_ID, fileId)
                .withData(NQE_TX, NQEHelper.getNQE(CloudStorageType.TX).desc)
                .withData(NQE_ALI, NQEHelper.getNQE(CloudStorageType.ALI).desc)
                .withData(NOTE_TYPE, businessType)
        )
    }


    /**
     * Records a finished upload and derives its speed from fileLength and duration; the formula
     * below reads duration as milliseconds. cacheType is a field only this event carries.
     */
    fun trackSuccess(
        address: String?,
        fileLength: Long,
        filetype: String?,
        duration: Long,
        fileId: String?,
        business: Int,
        taskId: String?,
        cloudStorageType: String?,
        cacheType: Int,
        businessType: String?,
    ) {
        // Only an exact zero duration takes the else branch; any other value, including a negative
        // one, goes through the division and gives a speed of the same sign.
        val speed: Long = if (duration != 0L) {
            // The multiplication runs before the division on Long values, giving bytes per second.
            // Example: 5000 * 1000 / 2000 = 5000000 / 2000 = 2500.
            fileLength * 1000 / duration
        } else {
            // A zero duration gives speed 0 instead of dividing by zero, which on Long would throw
            // ArithmeticException. Example: fileLength 5000 with duration 0 sends speed 0.
            0
        }
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName(UPLOADER_SUCCESS)
                .withEventSample(1.0)
                .withData(TASK_ID, taskId)
                .withData(BUSINESS, business)
                .withData(SCENE, filetype)
                .withData(FILE_LENGTH, fileLength)
                .withData(CLOUD_TYPE, cloudStorageType)
                .withData(CLOUD_ROUTE, address)
                .withData(USE_TIME, duration)
                .withData(USE_TIME_MS, duration)
                .withData(SPEED, speed)
                .withData(FILE_ID, fileId)
                .withData(NQE_TX, NQEHelper.getNQE(CloudStorageType.TX).desc)
                .withData(NQE_ALI, NQEHelper.getNQE(CloudStorageType.ALI).desc)
                .withData(CACHE_TYPE, cacheType)
                .withData(NOTE_TYPE, businessType)
        )
    }

    /**
     * Records a failed upload. The four client and server error parameters default to null, so
     * callers that only have errorCode and errorMsg can leave them out; each is passed to withData
     * either way.
     */
    fun trackFailed(
        address: String?,
        @FileTypeDef filetype: String?,
        errorCode: String?,
        errorMsg: String?,
        fileLength: String?,
        fileId: String?,
        business: Int,
        taskId: String?,
        cloudStorageType: String?,
        businessType: String?,
        clientErrorCode: String? = null,
        clientErrorMessage: String? = null,
        serverErrorCode: String? = null,
        serverErrorMessage: String? = null,
    ) {
        // Timing and speed are sent as zero, as in trackStart, and the error fields follow the
        // shared lifecycle fields.
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName(UPLOADER_FAILED)
                .withEventSample(1.0)
                .withData(TASK_ID, taskId)
                .withData(BUSINESS, business)
                .withData(SCENE, filetype)
                .withData(FILE_LENGTH, fileLength)
                .withData(CLOUD_TYPE, cloudStorageType)
                .withData(CLOUD_ROUTE, address)
                .withData(USE_TIME, 0)
                .withData(USE_TIME_MS, 0)
                .withData(SPEED, 0)
                .withData(FILE_ID, fileId)
                .withData(NQE_TX, NQEHelper.getNQE(CloudStorageType.TX).desc)
                .withData(NQE_ALI, NQEHelper.getNQE(CloudStorageType.ALI).desc)
                .withData(ERROR_CODE, errorCode)
                .withData(ERROR_MESSAGE, errorMsg)
                .withData(NOTE_TYPE, businessType)
                .withData(CLIENT_ERROR_CODE, clientErrorCode)
                .withData(CLIENT_ERROR_MESSAGE, clientErrorMessage)
                .withData(SERVER_ERROR_CODE, serverErrorCode)
                .withData(SERVER_ERROR_MESSAGE, serverErrorMessage)
        )
    }

    /**
     * Sends the "start" stage of the cache event, with the task id under the literal "id" key
     * rather than TASK_ID.
     */
    fun trackUploadCacheStart(taskId: String) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_track_cache")
                .withEventSample(1.0)
                .withData("id", taskId)
                .withData("stage", "start")
                .withData("type", "uploader")
        )
    }

    /**
     * Same event name and keys as trackUploadCacheStart, differing only in the "stage" value.
     */
    fun trackUploadCacheSuccess(taskId: String) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_track_cache")
                .withEventSample(1.0)
                .withData("id", taskId)
                .withData("stage", "success")
                .withData("type", "uploader")
        )
    }

    /**
     * Only the failed status of the breakpoint-resume event carries an error code; the start and
     * success methods send the same three other fields without it.
     */
    fun trackBreakPointFailed(business: Int, filetype: String, taskId: String, errorCode: String) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_breakpoint_and_resume")
                .withEventSample(1.0)
                .withData("status", "failed")
                .withData(ERROR_CODE, errorCode)
                .withData(BUSINESS, business)
                .withData("file_type", filetype)
                .withData(TASK_ID, taskId)
        )
    }

    fun trackBreakPointStart(business: Int, filetype: String, taskId: String) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_breakpoint_and_resume")
                .withEventSample(1.0)
                .withData("status", "start")
                .withData(BUSINESS, business)
                .withData("file_type", filetype)
                .withData(TASK_ID, taskId)
        )
    }

    fun trackBreakPointSuccess(business: Int, filetype: String, taskId: String) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_breakpoint_and_resume")
                .withEventSample(1.0)
                .withData("status", "success")
                .withData(BUSINESS, business)
                .withData("file_type", filetype)
                .withData(TASK_ID, taskId)
        )
    }

    // quick upload tracker
    fun trackQuickUploadStart(business: Int, fileType: String, md5: String) {
        // This start event identifies the file by md5 alone, with no task id.
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_quick_upload")
                .withEventSample(1.0)
                .withData("status", "start")
                .withData(BUSINESS, business)
                .withData("file_type", fileType)
                .withData(MD5, md5)
        )
    }

    /**
     * Sends the failed status with the error details under "error_code" and "error_msg".
     */
    fun trackQuickUploadFailed(
        business: Int,
        fileType: String,
        md5: String,
        errorCode: String,
        errorMessage: String
    ) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_quick_upload")
                .withEventSample(1.0)
                .withData("status", "failed")
                .withData(BUSINESS, business)
                .withData("file_type", fileType)
                .withData(MD5, md5)
                .withData("error_code", errorCode)
                .withData("error_msg", errorMessage)
        )
    }

    /**
     * hitQuickUpload is required but comes after defaulted parameters, so a caller that skips any
     * default must pass it by name. duration arrives here as a String, not as a Long as in
     * trackSuccess.
     */
    fun trackQuickUploadSuccess(
        business: Int,
        fileType: String,
        fileId: String,
        duration: String,
        md5: String,
        originFileId: String = "",
        originVideoId: String = "",
        previewUrl: String = "",
        staticUrl: String = "",
        videoId: String = "",
        errorCode: String = "",
        errorMessage: String = "",
        hitQuickUpload: Int
    ) {
        // Each defaulted argument is passed to withData whether or not the caller set it.
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder
                .newBuilder()
                .withEventName("uploader_quick_upload")
                .withEventSample(1.0)
                .withData("status", "success")
                .withData(BUSINESS, business)
                .withData("file_type", fileType)
                .withData(FILE_ID, fileId)
                .withData("duration", duration)
                .withData(MD5, md5)
                .withData("is_hit_quic_upload", hitQuickUpload)
                .withData("origin_file_id", originFileId)
                .withData("origin_video_id", originVideoId)
                .withData("preview_url", previewUrl)
                .withData("static_url", staticUrl)
                .withData("videoId", videoId)
                .withData("error_code", errorCode)
                .withData("error_msg", errorMessage)
        )
    }
}
