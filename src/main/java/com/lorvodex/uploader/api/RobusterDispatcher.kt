/*
 * Queues each upload task as a Runnable on one shared background handler thread. When a task runs,
 * it builds a single or multi-part upload flow, registers the flow by file id, and blocks until
 * the flow reports success or failure or 300 seconds pass. Because the thread is shared and each
 * run blocks, queued tasks run one after another. The static map of live flows lets cancel,
 * cancelAll and the buffer-feeding calls reach a running flow by its file id.
 */
package com.lorvodex.uploader.api

import android.os.Handler
import androidx.core.os.HandlerCompat
import com.lorvodex.platform.ClientErrorCode
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.internal.MultiUploadFlow
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderFlow
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class RobusterDispatcher(
    val params: RobusterParams,
    var resultListener: UploaderResultListener
) : XYRunnable("Dispatcher"), IMultiUploader {
    companion object {
        /**
         * Upper bound on how long one task holds the shared thread while waiting for its flow.
         */
        private const val MAX_DURATION_SECONDS = 300L
        private const val TAG = "Dispatcher"
        private var sHandlerThread = LightExecutor.createHandlerThread("up-dispatch").apply {
            start()
        }
        private var sHandler: Handler? = Handler(sHandlerThread.looper)
        /**
         * Keyed by file id, with null allowed; a later task with the same id replaces the earlier
         * entry. An entry exists from when a task starts running until its flow reports a result.
         */
        private val taskMap: MutableMap<String?, UploaderFlow> =
            Collections.synchronizedMap(mutableMapOf<String?, UploaderFlow>())

        fun cancelAll() {
            // Iterating a synchronized map requires holding its lock, so a copy is taken under the
            // lock and the cancels run outside it.
            val tasks = synchronized(taskMap) { taskMap.toMap() }
            tasks.forEach {
                Logger.d(TAG, "cancel task ${it.key}")
                it.value.cancel()
            }
            taskMap.clear()
            // Also drops every dispatcher still waiting in the queue; those dispatchers receive no
            // failure callback.
            sHandler?.removeCallbacksAndMessages(null)
        }
    }


    /**
     * 画面依赖场景下的指定文件类型优先执行
     */
    private fun isHighPriorityTask(): Boolean {
        // Business 0 combined with one of these types jumps to the front of the queue in start.
        return params.business == 0 &&
            params.type in arrayOf("video", "notes", "pre_post", "ec_video", "ec_image")
    }

    private fun testUploadFlow() {
        Logger.d(TAG, "RobusterDispatcher start in test fileId : ${params.fileId}")
        val latch = CountDownLatch(1)
        val flow: UploaderFlow =
            if (params.isMultiUpload) MultiUploadFlow(params) else UploadFlowImpl(params)
        // Registered before the flow starts, so cancel and offerBuffer can find it while it runs.
        taskMap[params.fileId] = flow
        resultListener.onStart()
        flow.processUploadFlow(object : UploaderResultListener {
            override fun onStart() {
                resultListener.onStart()
            }

            override fun onMultiUploaderInit(isSuccess: Boolean) {
                resultListener.onMultiUploaderInit(isSuccess)
            }

            override fun onTokenAccessed(mixedToken: MixedToken) {
                resultListener.onTokenAccessed(mixedToken)
            }

            override fun onSuccess(result: UploaderResult?) {
                resultListener.onSuccess(result)
                taskMap.remove(params.fileId)
                latch.countDown()
            }

            override fun onFailed(errCode: String, errMsg: String) {
                resultListener.onFailed(errCode, errMsg)
                taskMap.remove(params.fileId)
                latch.countDown()
            }

            override fun onProgress(percent: Double) {
                resultListener.onProgress(percent)
            }
        })
        // Blocks the shared thread. If the timeout passes first, the map entry is left in place
        // and the next queued task starts.
        latch.await(MAX_DURATION_SECONDS, TimeUnit.SECONDS)
    }

    fun cancel(fileId: String) {
        Logger.d("Flow", "old queue cancel task $fileId")
        taskMap[fileId]?.cancel()
        taskMap.remove(fileId)
        val handler = sHandler
        val cancelFailure = {
            val error = ClientErrorCode.USER_CANCELLED
            resultListener.onFailed(error.code.toString(), error.errorMsg)
        }
        if (handler == null) {
            cancelFailure.invoke()
            return
        }
        kotlin
            .runCatching {
                // Only a task still waiting in the queue is removed and reported here as cancelled
                // by the user; a task already running is stopped through its flow above.
                if (HandlerCompat.hasCallbacks(handler, this)) {
                    handler.removeCallbacks(this)
                    cancelFailure.invoke()
                }
            }
            .exceptionOrNull()
            ?.let {
                // If the queue check throws, the callback is still removed, but no failure is
                // reported.
                sHandler?.removeCallbacks(this)
            }
    }

    override fun execute() {
        Logger.d(TAG, "RobusterDispatcher start")
        testUploadFlow()
        Logger.d(TAG, "RobusterDispatcher finish")
    }

    @Throws(IOException::class)
    override fun notifyHeaderSize(fileId: String, size: Int) {
        val flow = taskMap[fileId]
        // A call is ignored if its file id has no running flow, or if that flow is not multi-part.
        if (flow is IMultiUploader) {
            flow.notifyHeaderSize(fileId, size)
        }
    }

    @Throws(IOException::class)
    override fun offerBuffer(fileId: String, byteBuffer: ByteBuffer, offset: Long) {
        val flow = taskMap[fileId]
        if (flow is IMultiUploader) {
            flow.offerBuffer(fileId, byteBuffer, offset)
        }
    }

    @Throws(IOException::class)
    override fun offerFinish(fileId: String) {
        val flow = taskMap[fileId]
        if (flow is IMultiUploader) {
            flow.offerFinish(fileId)
        }
    }

    fun start() {
        if (isHighPriorityTask()) {
            // Even at the front of the queue, the task still waits for whatever task is currently
            // running on the shared thread.
            sHandler?.postAtFrontOfQueue(this)
        } else {
            sHandler?.post(this)
        }
    }
}
