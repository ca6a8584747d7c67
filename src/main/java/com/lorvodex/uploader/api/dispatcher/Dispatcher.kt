/*
 * Runs uploads one at a time on a background-priority thread. Each loop pass first runs and clears
 * the events added by queueEvent, then blocks on waitingTasks.take() for the next task. That task
 * gets an UploaderFlow chosen by isMultiUpload and is moved to runningTask once processUploadFlow
 * returns.
 */
package com.lorvodex.uploader.api.dispatcher

import android.os.Process
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.internal.MultiUploadFlow
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderFlow
import com.lorvodex.uploader.api.quque.RobusterTask

import java.util.ArrayList
import java.util.concurrent.BlockingQueue

class Dispatcher(
    private val waitingTasks: BlockingQueue<RobusterTask>,
    private val runningTask: BlockingQueue<RobusterTask>,
) : Thread("upload_dispatcher") {

    companion object {
        private const val TAG = "RobusterQueue"
    }

    private var mQuit = false

    /**
     * Guarded by the Dispatcher monitor; runEventQueue holds it while running the events, so
     * queueEvent blocks until they finish.
     */
    private val eventQueue = ArrayList<Runnable>()

    private fun dispatchTask() {
        upload(waitingTasks.take())
    }

    private fun quit() {
        mQuit = true
        interrupt()
    }

    /**
     * Events queued while the thread waits in take() run only after that task has been dispatched.
     */
    private fun runEventQueue() {
        synchronized(this) {
            for (event in eventQueue) {
                event.run()
            }
            eventQueue.clear()
        }
    }

    private fun upload(task: RobusterTask) {
        task.resultListener.onStart()
        val uploadFlow: UploaderFlow =
            if (task.robusterParams.isMultiUpload) MultiUploadFlow(task.robusterParams)
            else UploadFlowImpl(task.robusterParams)
        task.uploadFlow = uploadFlow
        Logger.d(TAG, "execute task and file path is ${task.robusterParams.filePath}")
        uploadFlow.processUploadFlow(task.resultListener)
        runningTask.offer(task)
    }

    fun queueEvent(runnable: Runnable) {
        synchronized(this) {
            eventQueue.add(runnable)
        }
    }

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        while (true) {
            try {
                runEventQueue()
                dispatchTask()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // When mQuit is false, the exception is only printed and the loop goes on.
                if (mQuit) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }
}
