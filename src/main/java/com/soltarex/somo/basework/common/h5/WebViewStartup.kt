/*
 * Starts the WebView provider through the androidx startup API, runs its background tasks on one
 * daemon thread and reports readiness through a CompletableDeferred. awaitReady lazily builds a
 * shared WebViewStartupTasks that calls start. The success callback then finishes on the main
 * thread by creating and destroying a WebView before completing the deferred.
 */
package com.soltarex.somo.basework.common.h5

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig
import androidx.webkit.WebViewStartUpResult
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object WebViewStartup {

    private const val TAG = "WebViewStartup"

    /**
     * Being single-threaded, the executor runs queued startup runnables one at a time, in order;
     * as a daemon thread it never keeps the process alive.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "somo-webview-startup").apply {
            isDaemon = true
        }
    }

    /**
     * Only read and written inside synchronized(this) in tasksFor.
     */
    private var tasks: WebViewStartupTasks? = null

    private fun start(context: Context, completion: CompletableDeferred<Unit>) {
        val startedAt = SystemClock.uptimeMillis()

        // completeExceptionally returns false once the deferred is done, so only the first failure
        // is logged and a late error cannot undo a success.
        fun failed(e: Throwable) {
            if (completion.completeExceptionally(e)) {
                SomoLog.w(TAG, "startup failed error=$e")
            }
        }

        try {
            WebViewCompat.startUpWebView(
                context,
                // Background startup work runs on the dedicated single-thread executor.
                WebViewStartUpConfig.Builder { runnable ->
                    try {
                        // execute itself can throw if the task is rejected, which the outer catch
                        // handles; errors from the task are caught inside it.
                        executor.execute {
                            try {
                                runnable.run()
                            } catch (e: Exception) {
                                failed(e)
                            }
                        }
                    } catch (e: Exception) {
                        failed(e)
                    }
                }
                    .setShouldRunUiThreadStartUpTasks(false)
                    .build(),
                object : WebViewCompat.WebViewStartUpCallback {
                    override fun onSuccess(result: WebViewStartUpResult) {
                        // The remaining work has to run on the main thread.
                        val callback = Runnable {
                            // Skips creating the WebView when a background failure has already
                            // completed the deferred.
                            if (!completion.isCompleted) {
                                try {
                                    // If constructing this WebView throws, startup fails instead
                                    // of completing.
                                    WebView(context).destroy()
                                    val elapsedMs = SystemClock.uptimeMillis() - startedAt
                                    if (completion.complete(Unit)) {
                                        SomoLog.i(TAG, "startup complete elapsedMs=$elapsedMs")
                                    }
                                } catch (e: Exception) {
                                    failed(e)
                                }
                            }
                        }
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            callback.run()
                        } else {
                            // post returns false when the main looper is exiting, so the callback
                            // would never run; failing here keeps the deferred from staying
                            // pending until the timeout.
                            val posted = Handler(Looper.getMainLooper()).post(callback)
                            if (!posted) {
                                failed(IllegalStateException("Main looper rejected WebView startup"))
                            }
                        }
                    }
                },
            )
        } catch (e: Exception) {
            failed(e)
        }
    }

    suspend fun awaitReady(context: Context) {
        tasksFor(context).awaitReady()
    }

    /**
     * Only the first caller's application context is captured; later calls reuse the same tasks
     * and ignore their context.
     */
    private fun tasksFor(context: Context): WebViewStartupTasks {
        return synchronized(this) {
            tasks ?: run {
                val applicationContext = context.applicationContext
                WebViewStartupTasks { start(applicationContext, it) }
            }.also {
                tasks = it
            }
        }
    }
}
