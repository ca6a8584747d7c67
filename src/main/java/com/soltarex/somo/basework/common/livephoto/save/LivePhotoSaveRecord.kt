/*
 * Records the outcome of saving one picture, which is either a static image or a live photo made
 * of an image plus a video, and logs one summary line when the save is judged finished. Callers
 * report results through postImageSaveResult, postVideoSaveResult or postOSLiveSaveResult. Each of
 * these stores flags and URLs, keeps the first nonzero error code, measures the time since the
 * record was created and then calls doTrack, which works out the overall success and logs it.
 * setSaveLiveType has to be called before results are posted, because the post methods branch on
 * the live type. The synchronized methods let only one caller claim the OS save and only one
 * caller take the temporary video file.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.util.Log
import java.io.File

/**
 * LivePhotoSaveRecord
 *
 * @Description : 单张图片保存记录
 */
data class LivePhotoSaveRecord(
    private val imageType: Int,
    private val waterMask: Int = WATER_MASK_DISABLE,
    private val source: String? = null,
    private val noteId: String? = null,
    private val imageSaveType: String = "2"
) {
    /**
     * Result flags use 1 for success and 0 for failure, and error codes are negative numbers, with
     * NO_ERROR (0) meaning that no code has been recorded yet.
     */
    companion object {
        private const val TAG = "LivePhotoSaveRecord"

        /**
         * 图片类型-未知
         */
        const val IMAGE_TYPE_UNKNOWN = 0

        /**
         * 图片类型-静态图
         */
        const val IMAGE_TYPE_STATIC_IMAGE = 1

        /**
         * 图片类型-动态图
         */
        const val IMAGE_TYPE_LIVE_PHOTO = 2

        /**
         * 保存结果-成功
         */
        const val SAVE_RESULT_SUCCESS = 1

        /**
         * 保存结果-失败
         */
        const val SAVE_RESULT_FAILURE = 0

        /**
         * 无错误
         */
        const val NO_ERROR = 0

        /**
         * 保存类型-未知
         */
        const val SAVE_LIVE_TYPE_UNKNOWN = 0

        /**
         * 保存类型-自研LIVE
         */
        const val SAVE_LIVE_TYPE_XHS = 1

        /**
         * 保存类型-系统LIVE
         */
        const val SAVE_LIVE_TYPE_OS = 2

        /**
         * 水印状态-未开启
         */
        const val WATER_MASK_DISABLE = 0

        /**
         * 水印状态-开启
         */
        const val WATER_MASK_ENABLE = 1

        /**
         * 静态图地址为空
         */
        const val STATIC_IMAGE_URL_IS_NULL = -10

        /**
         * 动态图实况视频地址为空
         */
        const val LIVE_PHOTO_VIDEO_URL_IS_NULL = -11

        /**
         * 动态图保存-动态图与实况都为空
         */
        const val LIVE_PHOTO_IMAGE_AND_VIDEO_IS_NULL = -12

        /**
         * 视频保存失败
         */
        const val LIVE_VIDEO_SAVE_FAIL = -7

        /**
         * 动态图合成失败
         */
        const val LIVE_PHOTO_MERGE_FAIL = -8

        /**
         * 因网络错误保存失败
         */
        const val SAVE_FAILURE_4_NETWORK_ERROR = -10

        /**
         * 水印图生成失败
         */
        const val SAVE_FAILURE_4_WATERMARK_NULL = -9

        /**
         * 图片解码失败
         */
        const val SAVE_FAILURE_4_DECODE_BITMAP_NULL = -4

        /**
         * 无权限保存失败
         */
        const val SAVE_FAILURE_4_WITHOUT_PERMISSION = -1

        /**
         * Bitmap 转 File 失败
         */
        const val SAVE_FAILURE_4_BITMAP_TO_FILE = -6

        /**
         * 文件保存到公共存储失败
         */
        const val SAVE_FAILURE_4_FILE_TO_PUBLIC = -11

        /**
         * 未捕获异常
         */
        const val SAVE_FAILURE_4_THROWABLE = -13

    }

    /**
     * 保存图片url
     */
    private var imageUrl: String? = null

    /**
     * 已保存的图片文件
     */
    var imageFile: File? = null
        /**
         * The setter is private, so outside code can only change it through setSavedImageFile.
         */
        private set

    /**
     * 保存视频url
     */
    private var livephotoVideoUrl: String? = null

    /**
     * 已保存的视频文件
     */
    var videoFile: File? = null
        /**
         * The setter is private, so outside code can only change it through setSavedVideoFile,
         * which may also mark the same file as temporary.
         */
        private set

    /**
     * 临时视频文件
     */
    private var temporaryVideoFile: File? = null

    /**
     * 错误码
     */
    private var errorCode: Int = NO_ERROR

    /**
     * 错误信息
     */
    private var errorMsg: String = ""

    /**
     * 静态图是否保存成功
     * 见[SAVE_RESULT_SUCCESS]和[SAVE_RESULT_FAILURE]
     */
    private var imageSuccess: Int = SAVE_RESULT_FAILURE

    /**
     * 动态图实况视频是否保存成功
     * 见[SAVE_RESULT_SUCCESS]和[SAVE_RESULT_FAILURE]
     */
    private var videoSuccess: Int = SAVE_RESULT_FAILURE

    /**
     * 保存类型
     * 1.自研方案
     * 2.系统方案
     * 默认为未知
     */
    private var saveLiveType: Int = SAVE_LIVE_TYPE_UNKNOWN

    /**
     * 是否保存成功
     * 见[SAVE_RESULT_SUCCESS]和[SAVE_RESULT_FAILURE]
     */
    private var success: Int = SAVE_RESULT_FAILURE

    /**
     * 系统保存的标记位，
     * 保证系统保存只会进行一次。
     */
    private var osSaveClaimed: Boolean = false

    /**
     * 图片保存完成标记
     */
    private var isImageSave: Boolean = false

    /**
     * 视频保存完成标记
     */
    private var isVideoSave: Boolean = false

    /**
     * 开始时间
     */
    private var startTime: Long = System.currentTimeMillis()

    /**
     * 消耗总时长
     */
    private var cost: Long = 0

    /**
     * 设置图片保存结果
     * @param imageUrl 图片url
     * @param isSuccess 是否成功
     * @param errorCode 错误码
     */
    fun postImageSaveResult(imageUrl: String?, isSuccess: Boolean, errorCode: Int = NO_ERROR) {
        Log.d(TAG, "postImageSaveResult: isSuccess=$isSuccess, saveLiveType=$saveLiveType, isVideoSave=$isVideoSave")
        isImageSave = true
        this.imageUrl = imageUrl
        if (isSuccess) {
            imageSuccess = SAVE_RESULT_SUCCESS
        } else {
            imageSuccess = SAVE_RESULT_FAILURE
            // Only the first nonzero code is kept. If the image fails with -4 and the video later
            // fails with -7, errorCode stays -4.
            if (checkErrorCodeIsValid(errorCode)) {
                this.errorCode = errorCode
            }
        }

        // A static image is finished as soon as its image result arrives. With the in-house live
        // type, whichever of the image or video result arrives second triggers the summary, so the
        // summary is logged once whatever the order of the two results. With any other live type,
        // nothing is logged here.
        if (imageType == IMAGE_TYPE_STATIC_IMAGE) {
            cost = System.currentTimeMillis() - startTime
            doTrack()
        } else if (saveLiveType == SAVE_LIVE_TYPE_XHS && isVideoSave) {
            cost = System.currentTimeMillis() - startTime
            doTrack()
        }
    }

    /**
     * 判断错误码是否有效
     * 仅当失败时错误码才有意义，
     * @return 是否有效
     */
    private fun checkErrorCodeIsValid(errorCode: Int): Boolean {
        // Returns true only when no code is stored yet and the new code is nonzero, so a later
        // failure or a NO_ERROR call never overwrites the first code.
        return this.errorCode == NO_ERROR && errorCode != NO_ERROR
    }

    /**
     * 设置已保存的图片文件
     */
    fun setSavedImageFile(file: File?) {
        imageFile = file
    }

    /**
     * 设置视频保存结果
     */
    fun postVideoSaveResult(videoUrl: String?, isSuccess: Boolean, errorCode: Int = NO_ERROR) {
        Log.d(
            TAG, "postVideoSaveResult: isSuccess=" + isSuccess
                    + ", saveLiveType=" + saveLiveType + ", isImageSave=" + isImageSave
        )
        isVideoSave = true
        livephotoVideoUrl = videoUrl
        if (isSuccess) {
            videoSuccess = SAVE_RESULT_SUCCESS
        } else {
            videoSuccess = SAVE_RESULT_FAILURE
            if (checkErrorCodeIsValid(errorCode)) {
                this.errorCode = errorCode
            }
        }
        // This mirrors the check in postImageSaveResult. It only fires when the image result was
        // already posted, so the two results produce a single doTrack call between them.
        if (saveLiveType == SAVE_LIVE_TYPE_XHS && isImageSave) {
            cost = System.currentTimeMillis() - startTime
            doTrack()
        }
    }

    /**
     * 设置系统live保存结果。
     * 无需等待静态图和视频都保存完成。
     */
    fun postOSLiveSaveResult(isSuccess: Boolean, errorCode: Int = NO_ERROR) {
        Log.d(TAG, "postOSLiveSaveResult: isSuccess=$isSuccess, saveLiveType=$saveLiveType")
        // Calls are ignored unless the OS live type was set, so in-house and static saves never
        // log from here.
        if (saveLiveType != SAVE_LIVE_TYPE_OS) {
            return
        }
        // For the OS type the caller's flag is the overall result as given; doTrack leaves it
        // untouched because it only recomputes success for the in-house type or for non-live
        // images.
        success = if (isSuccess) {
            SAVE_RESULT_SUCCESS
        } else {
            SAVE_RESULT_FAILURE
        }
        if (checkErrorCodeIsValid(errorCode)) {
            this.errorCode = errorCode
        }
        // startTime is set when the object is created, so cost covers everything from creating the
        // record up to this call.
        cost = System.currentTimeMillis() - startTime
        doTrack()
    }

    /**
     * Marked synchronized so that when several threads race, exactly one gets true. After that,
     * every call returns false and the flag is never reset.
     */
    @Synchronized
    internal fun claimOsSave(): Boolean {
        if (osSaveClaimed) {
            return false
        }
        osSaveClaimed = true
        return true
    }

    /**
     * 是否是live_photo
     */
    fun isLivePhoto(): Boolean {
        return imageType == IMAGE_TYPE_LIVE_PHOTO
    }

    /**
     * Must be set before any post call, since those calls use this value to decide whether and
     * when to summarise.
     */
    fun setSaveLiveType(saveLiveType: Int) {
        this.saveLiveType = saveLiveType
    }

    /**
     * 静态图是否保存成功
     */
    fun isSaveImageSuccess(): Boolean {
        // Success needs a non-empty URL too. For example, a result posted with isSuccess true and
        // a null URL counts as a failure.
        return !imageUrl.isNullOrEmpty() && imageSuccess == SAVE_RESULT_SUCCESS
    }

    /**
     * 保存实况的视频是否成功
     */
    fun isSaveVideoSuccess(): Boolean {
        return !livephotoVideoUrl.isNullOrEmpty() && videoSuccess == SAVE_RESULT_SUCCESS
    }

    fun setErrorMsg(errorMsg: String) {
        this.errorMsg = errorMsg
    }

    /**
     * This becomes true once both post calls have run, whether or not either of them succeeded.
     */
    fun isSaveImageAndVideoComplete(): Boolean {
        return isImageSave && isVideoSave
    }

    /**
     * 设置已保存的视频文件，isTemporary 为 true 时同时记录为临时视频
     * @param file 文件路径
     */
    @Synchronized
    fun setSavedVideoFile(file: File?, isTemporary: Boolean = false) {
        // videoFile is always replaced. A call with isTemporary false leaves any earlier temporary
        // file recorded.
        videoFile = file
        if (isTemporary) {
            temporaryVideoFile = file
        }
    }

    /**
     * It returns the file and clears the field under the same lock as setSavedVideoFile, so each
     * temporary file is handed out at most once.
     */
    @Synchronized
    internal fun takeTemporaryVideoFile(): File? {
        val file = temporaryVideoFile
        temporaryVideoFile = null
        return file
    }

    /**
     * It deletes the file only if it had not already been taken. The videoFile reference is kept.
     */
    internal fun releaseTemporaryVideoFile() {
        takeTemporaryVideoFile()?.delete()
    }

    private fun doTrack() {
        if (isLivePhoto()) {
            // An in-house live photo succeeds only if both the image and the video succeeded. For
            // the OS type, success keeps the value set by postOSLiveSaveResult.
            if (saveLiveType == SAVE_LIVE_TYPE_XHS) {
                success = if (isSaveVideoSuccess() && isSaveImageSuccess()) {
                    SAVE_RESULT_SUCCESS
                } else {
                    SAVE_RESULT_FAILURE
                }
            }
        } else {
            // Any record that is not a live photo, including one of unknown type, is judged on the
            // image result alone.
            success = if (isSaveImageSuccess()) {
                SAVE_RESULT_SUCCESS
            } else {
                SAVE_RESULT_FAILURE
            }
        }

        Log.d(
            TAG,
            "doTrack: imageType=$imageType, saveLiveType=$saveLiveType, success=$success, errorCode=$errorCode, cost=${cost}ms"
        )
    }

}
