/*
 * Streams a file into a multipart upload while the file is still being written. internalUpload
 * must run first: it picks a QCLOUD or ROS token, recreates the output file at the configured path
 * and registers this object as the uploader's listener. A producer then calls offerBuffer, and
 * each 1 MiB part is handed to the uploader once the file has grown past it; part 1 and the tail
 * go out in offerFinish. Part callbacks track outstanding parts in a shared map, report progress
 * once the final part is out, and complete the upload when none remain.
 */
package com.lorvodex.uploader.api.internal

import android.net.Uri
import android.text.TextUtils
import com.lorvodex.platform.ClientErrorCode
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.CloudType
import com.lorvodex.uploader.api.IMultiUploadListener
import com.lorvodex.uploader.api.IMultiUploader
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.MultiUploadParam
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.RobusterUploader
import com.lorvodex.uploader.api.UploadableFile
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class MultiUploadFlow(uploaderParams: RobusterParams) : UploadFlowImpl(uploaderParams), IMultiUploadListener, IMultiUploader{

    companion object {
        private const val TAG = "UploadFlowMulti"
        /**
         * Size of every part but the last, and the growth step that triggers dispatch in
         * offerBuffer.
         */
        private const val PART_SIZE = 1024 * 1024L
        /**
         * Writing starts at this byte, leaving the first 48 bytes for a later write at an explicit
         * offset or after notifyHeaderSize.
         */
        private const val H264_MP4_HEADER = 48L
    }

    /**
     * Set when the final part is dispatched; until then onPartSuccess only records etags.
     */
    @Volatile
    private var isFinalPart = false
    /**
     * Parts still in flight when the final part was dispatched; the denominator for progress.
     */
    private var leftPartSize = 0

    /**
     * Next part that offerBuffer dispatches; it starts at 2 because part 1 waits for offerFinish.
     */
    @Volatile
    private var currentPartNum = 2
    /**
     * Dispatched parts not yet acknowledged, keyed and valued by part number; once it is empty
     * after the final part, the upload is completed.
     */
    private val partTaskMap: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()
    /**
     * Etag per acknowledged part, handed whole to completeMultiUpload.
     */
    private val multiUploadTags: ConcurrentHashMap<Int, String> = ConcurrentHashMap()
    private var outerListener: UploaderResultListener? = null
    private var outputFileTmp: File? = null
    private var outputFileRaf: RandomAccessFile? = null
    private var filePath: String? = null

    /**
     * Removes the file at filePath, which is the very file being written and uploaded.
     */
    private fun deleteTmpFile() {
        filePath?.let {
            val file = File(it)
            if (file.isFile && file.exists()) {
                file.delete()
            }
        }
    }

    private fun notifyPartUpload(partNum: Int, isFinalPart: Boolean) {
        val f = outputFileTmp ?: return
        // Registered before putPartAsync, so a fast success callback finds the entry it removes.
        partTaskMap[partNum] = partNum
        var length = PART_SIZE

        // Part n starts at (n-1) MiB, e.g. part 3 at 2,097,152.
        val offset = PART_SIZE * (partNum - 1)
        if (isFinalPart) {
            this.isFinalPart = true
            // Counts every part still in flight, including this one and part 1 unless it has
            // already succeeded.
            leftPartSize = partTaskMap.size
            // The final part takes whatever remains, e.g. part 3 of a 2,500,000-byte file covers
            // 402,848 bytes.
            length = f.length() - offset
        }
        Logger.d(TAG, "notifyPartUpload partNum=$partNum offset=$offset len=$length")

        val part = MultiUploadParam(f.absolutePath, partNum, offset, length)
        uploader?.putPartAsync(part)
    }

    override fun fetchAndVerifyTokens(): List<MixedToken>? {
        // Keeps only QCLOUD and ROS tokens in a new list; a null result from the base class is
        // passed through.
        val totalList = super.fetchAndVerifyTokens() ?: return null
        val tokenList = totalList.filter {
            it.cloudType == CloudType.QCLOUD.ordinal
                    || it.cloudType == CloudType.ROS.ordinal
        }
        return ArrayList(tokenList)
    }

    override fun internalUpload(uploaderResultListener: UploaderResultListener, fixList: List<MixedToken>, token: MixedToken?) {
        outerListener = uploaderResultListener
        val tokenList = fixList.filter {
            it.cloudType == CloudType.QCLOUD.ordinal
                    || it.cloudType == CloudType.ROS.ordinal
        }
        // With no QCLOUD or ROS token, both the caller's listener and the flow's failure
        // notification are told.
        if (tokenList.isEmpty()) {
            val errorCode = ClientErrorCode.MIX_TOKEN_ERROR
            uploaderResultListener.onFailed(errorCode.name, errorCode.errorMsg)
            notifyUploadFailed(errorCode.name, errorCode.errorMsg)
            return
        }

        currentAvailableToken = super.selectAvailableToken(tokenList)
        Logger.d(TAG, "internalUpload tokenType=${currentAvailableToken?.cloudType} currentToken=${currentAvailableToken?.token}")
        if (currentAvailableToken == null || TextUtils.isEmpty(currentAvailableToken?.fileId)) {
            val errorCode = ClientErrorCode.UNAVAILABLE_TOKEN_ERROR
            uploaderResultListener.onFailed(errorCode.name, errorCode.errorMsg)
            return
        }
        // Checked before the output file is touched, so a cancelled flow leaves any existing file
        // at the path as it was.
        if (mCanceled.get()) {
            Logger.d(TAG, "cancel")
            val systemCanceledError = ClientErrorCode.USER_CANCELLED
            uploaderResultListener.onFailed(
                systemCanceledError.name,
                systemCanceledError.errorMsg
            )
            return
        }

        notifyUploadStart()

        val vParam = UploadableFile().apply {
            this.path = uploaderParams.filePath
            this.bytes = uploaderParams.fileBytes
            this.uri = uploaderParams.uri ?: Uri.EMPTY
        }

        val path = uploaderParams.filePath
        if (path == null) {
            outerListener?.onFailed(
                    "file path can not be null or empty",
                    ""
            )
            return
        }

        // The source path also serves as the output path written below.
        filePath = uploaderParams.filePath
        val robusterUploader = RobusterUploader(
                currentAvailableToken,
                vParam,
                uploaderParams.uploadConfig,
                true,
                uploaderParams.useBreakPointContinue
        )

        // Any existing file there is deleted so writing begins on an empty file.
        val f = File(path)
        if (f.isFile && f.exists()) {
            f.delete()
        }
        outputFileTmp = f
        outputFileRaf = RandomAccessFile(f, "rw")
        outputFileRaf?.seek(H264_MP4_HEADER)

        // Routes the uploader's init, part and completion callbacks back to this object.
        robusterUploader.setMultiUploadListener(this)
        uploader = robusterUploader
    }

    // 处理 mp4 视频去除多余的 48 bytes 的头部信息
    override fun notifyHeaderSize(fileId: String, offset: Int) {
        // Moves the write pointer so the next buffer offered with a negative offset is written
        // here.
        outputFileRaf?.seek(offset.toLong())
    }

    override fun offerBuffer(fileId: String?, buffer: ByteBuffer?, offset: Long) {
        // A null buffer aborts the write: the caller is told and the file is closed, but not
        // deleted.
        if (buffer == null) {
            outerListener?.onFailed(
                    "buffer is null",
                    ""
            )
            try {
                outputFileRaf?.close()
            } catch (e: Exception) {
                Logger.logError(TAG + " close fail", e)
            }

            return
        }

        try {
            outputFileRaf?.apply {
                // 如果 offset 大于等于 0, 说明需要将 file 指针移动到指定位置写入
                if (offset >= 0) {
                    seek(offset)
                }
                // Copies limit() bytes from the buffer's current position, so the buffer must be
                // at position 0; otherwise get throws and the catch below reports the failure.
                val bytes = ByteArray(buffer.limit())
                buffer.get(bytes)

                write(bytes)
                // A part is dispatched only after the file extends past its end, and only on
                // appends (offset 0 or negative); e.g. with currentPartNum 2, a length of
                // 2,100,000 sends bytes 1,048,576 to 2,097,151 and moves on to part 3.
                if (length() > PART_SIZE * currentPartNum && offset <= 0) {
                    notifyPartUpload(currentPartNum++, false)
                }
            }

        } catch (e: Exception) {
            Logger.logError(TAG, e)
            outputFileRaf?.close()
            outerListener?.onFailed(e.message ?: "offerBuffer", e.toString())
        }
    }

    override fun offerFinish(fileId: String?) {
        try {
            val raf = outputFileRaf ?: return
            // A file of at most one part is sent as part 1 alone, marked final.
            val isOnlyOnePart = raf.length() <= PART_SIZE
            // Part 1 is sent only now, after any rewrites of the leading bytes through explicit
            // offsets or notifyHeaderSize.
            notifyPartUpload(1, isOnlyOnePart)
            if (!isOnlyOnePart) {
                // currentPartNum is the part after the last dispatched one and covers the tail;
                // e.g. 1,500,000 bytes sends part 1 and then part 2 as final, with 451,424 bytes.
                notifyPartUpload(currentPartNum, true)
            }
            outputFileRaf?.close()
        } catch (e: Exception) {
            Logger.logError(TAG, e)
            outputFileRaf?.close()
            outerListener?.onFailed(e.message ?: "offerFinish", e.toString())
        }
    }


    override fun onInitSuccess() {
        Logger.d(TAG, "onInitSuccess")
        // Reports to the caller that the multipart session started.
        outerListener?.onMultiUploaderInit(true)
    }

    override fun onInitFailed(errorCode: String, errorMsg: String) {
        Logger.d(TAG, "onInitFailed $errorCode $errorMsg")
        outerListener?.onMultiUploaderInit(false)
        notifyUploadFailed(errorCode, errorMsg)
    }

    override fun onPartSuccess(partNum: Int, etag: String) {
        partTaskMap.remove(partNum)
        multiUploadTags[partNum] = etag
        if (!isFinalPart) {
            return
        }
        // Progress counts only parts in flight at final dispatch; e.g. with leftPartSize 3 and one
        // part left, it reports 2/3.
        if (leftPartSize > 0) {
            outerListener?.onProgress((leftPartSize - partTaskMap.size).toDouble() / leftPartSize)
        }
        // Completion waits until the final part has been dispatched and every dispatched part has
        // succeeded.
        if (partTaskMap.isEmpty()) {
            uploader?.completeMultiUpload(multiUploadTags)
        }
    }

    override fun onSuccess(uploaderResult: UploaderResult?) {
        Logger.d(TAG, "internalUpload onSuccess $uploaderResult")
        notifyUploadSuccess()
        // Reports the size of the local file that was uploaded, or 0 if no file was set.
        uploaderResult?.contentLength = outputFileTmp?.length() ?: 0
        uploaderResult?.multiUploadFilePath = filePath
        outerListener?.onSuccess(uploaderResult)
    }

    override fun onFailed(partNum: Int, errCode: String?, errMsg: String?) {
        Logger.d(TAG, "internalUpload onFailed $partNum $errCode $errMsg token=${currentAvailableToken?.token}")
        outerListener?.onFailed(errCode, errMsg)
        notifyUploadFailed(errCode ?: "", errMsg ?: "")
        try {
            outputFileRaf?.close()
        } catch (e: Exception) {
            Logger.logError(TAG + " close fail", e)
        }

        // With the new file check, the uploader is detached and cancelled before the file is
        // deleted, so its later callbacks no longer reach this object.
        if (RobusterConfiguration.useNewFileCheck) {
            uploader?.setMultiUploadListener(null)
            uploader?.cancel()
            deleteTmpFile()
        } else {
            // 删除未上传完毕的文件
            deleteTmpFile()
        }
    }

    /** 不进行上传文件检查 */
    override fun needCheckUploadParams() = false
}
