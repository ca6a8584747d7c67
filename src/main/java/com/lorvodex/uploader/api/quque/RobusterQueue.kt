/*
 * Holds upload tasks in a waiting and a running priority queue, both shared with a Dispatcher
 * started at construction, so a task put by add is visible to it at once. Callers cancel or finish
 * tasks by file id, which clears them from both queues. Data for a running task is streamed
 * through the IMultiUploader methods, which forward it to that task's upload flow.
 */
package com.lorvodex.uploader.api.quque

import com.lorvodex.platform.ClientErrorCode
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.IMultiUploader
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.UploaderResultListener
import com.lorvodex.uploader.api.dispatcher.Dispatcher
import java.nio.ByteBuffer
import java.util.concurrent.PriorityBlockingQueue

internal class RobusterQueue: IMultiUploader {

    private val waitingTasks = PriorityBlockingQueue<RobusterTask>()
    private val runningTasks = PriorityBlockingQueue<RobusterTask>()
    private val dispatcher = Dispatcher(waitingTasks, runningTasks)

    init {
        dispatcher.start()
    }

    internal fun add(fileId: String, uploaderParams: RobusterParams, resultListener: UploaderResultListener) {
        // The caller's listener is wrapped together with this queue and the file id before the
        // task is built.
        val addUploadResultListener = AddUploadResultListener(resultListener, this, fileId)
        val task = RobusterTask(fileId, uploaderParams, addUploadResultListener)
        add(task)
    }

    internal fun add(task: RobusterTask) {
        waitingTasks.put(task)
    }

    internal fun cancel(fileId: String?) {
        // A running task is only asked to cancel its flow here and its listener is not called
        // directly; if no flow is attached yet, the call is skipped.
        val runningTask = runningTasks.find { it.fileId == fileId }
        if (runningTask != null) {
            Logger.d("Flow", "cancel task in running tasks " +  runningTask.robusterParams.fileId)
            runningTask.uploadFlow?.cancel()
        }

        val waitingTask = waitingTasks.find { it.fileId == fileId }
        if (waitingTask != null) {
            Logger.d("Flow", "cancel task in waiting task" +  waitingTask.robusterParams.fileId)
            // A waiting task has no flow to stop, so USER_CANCELLED is reported to its listener
            // before it is removed.
            waitingTask.resultListener.onFailed(ClientErrorCode.USER_CANCELLED.code.toString(), ClientErrorCode.USER_CANCELLED.errorMsg)
        }
        // Runs whether or not a match was found and clears the id from both queues; a null id
        // clears only tasks whose fileId is null.
        finish(fileId)
    }

    internal fun cancelUploadTasks(filter: UploadTaskFilter) {
        // filter copies the matches into a list first, so cancel can remove them from the queue
        // while this loop runs.
        waitingTasks.filter { filter.apply(it.robusterParams) }.forEach {
            Logger.d("Flow", "cancel task waiting task " +  it.robusterParams.fileId)
            cancel(it.fileId)
        }

        runningTasks.filter { filter.apply(it.robusterParams) }.forEach {
            Logger.d("Flow", "cancel task running task " +  it.robusterParams.fileId)
            cancel(it.fileId)
        }
    }

    internal fun finish(task: RobusterTask) {
        // Removal goes by equals, so any task with the same fileId and robusterParams is removed,
        // not only this instance.
        waitingTasks.remove(task)
        runningTasks.remove(task)
    }

    internal fun finish(fileId: String?) {
        val waitingTask = waitingTasks.find { it.fileId == fileId }
        if (waitingTask != null) {
            waitingTasks.remove(waitingTask)
        }

        val runningTask = runningTasks.find { it.fileId == fileId }
        if (runningTask != null) {
            runningTasks.remove(runningTask)
        }
    }

    internal fun handleUploaderTasks(filter: UploadTaskFilter) {
        val waitingList = waitingTasks.filter { filter.apply(it.robusterParams) }
        val runningList = runningTasks.filter { filter.apply(it.robusterParams) }
    }

    override fun offerBuffer(fileId: String, buffer: ByteBuffer, offset: Long) {
        // If no running task has this id, or its flow is not an IMultiUploader, the data is
        // ignored.
        val runningTask = runningTasks.find { it.fileId == fileId }
        val uploadFlow = runningTask?.uploadFlow
        if (uploadFlow is IMultiUploader) {
            uploadFlow.offerBuffer(fileId, buffer, offset)
        }
    }

    override fun notifyHeaderSize(fileId: String, size: Int) {
        val runningTask = runningTasks.find { it.fileId == fileId }
        val uploadFlow = runningTask?.uploadFlow
        if (uploadFlow is IMultiUploader) {
            uploadFlow.notifyHeaderSize(fileId, size)
        }
    }

    override fun offerFinish(fileId: String) {
        val runningTask = runningTasks.find { it.fileId == fileId }
        val uploadFlow = runningTask?.uploadFlow
        if (uploadFlow is IMultiUploader) {
            uploadFlow.offerFinish(fileId)
        }
    }

    companion object {
        private const val TAG = "RobusterQueue"
    }
}
