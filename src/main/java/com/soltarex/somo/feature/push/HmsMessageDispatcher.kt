/*
 * Runs submitted tasks on an executor and sends any Exception a task throws to a failure callback,
 * so it never reaches the executor's thread. The shared instance uses a single daemon thread, so
 * its tasks run one at a time in submission order. Its failures are logged by exception class name
 * only.
 */
package com.soltarex.somo.feature.push

import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class HmsMessageDispatcher(
    private val executor: Executor,
    private val onFailure: (Exception) -> Unit,
) {
    fun dispatch(task: () -> Unit) {
        executor.execute {
            try {
                task()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }

    companion object {
        /**
         * Built on first access; every later access returns the same instance.
         */
        val shared: HmsMessageDispatcher by lazy { createShared() }

        private fun createShared(): HmsMessageDispatcher =
            HmsMessageDispatcher(
                Executors.newSingleThreadExecutor { runnable ->
                    createThread(runnable)
                },
            ) { e ->
                logHmsFailure(e)
            }

        // Daemon worker thread so pending HMS messages never keep the process alive.
        private fun createThread(runnable: Runnable): Thread {
            val thread = Thread(runnable, "SomoHmsMessage")
            thread.isDaemon = true
            return thread
        }

        private fun logHmsFailure(e: Exception) {
            Log.e(
                "SomoHmsMessage",
                "HMS message handling failed: " + e.javaClass.name,
            )
        }
    }
}
