/*
 * Downloads a URL into a file with OkHttp and reports progress as whole percentages through an
 * RxJava Flowable. downloadWithProgress does the blocking work inside a Flowable built with the
 * DROP strategy, downloadFileObservable places it on a scheduler, and the downloadFile overloads
 * add a second scheduler and attach a ProgressSubscriber. Overloads without a client argument
 * share one lazily built OkHttpClient.
 */
package com.lorvodex.skynet.utils

import android.annotation.SuppressLint
import com.lorvodex.utils.annotation.TryCatchReviewed
import functional.j
import hg.c0_2
import hg.c_2
import hg.g_2
import hg.s_2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableSubscriber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import tg.e
import androidx.annotation.Keep
import zf.b
import java.util.concurrent.TimeUnit

@Keep
object DownloadHelper {

    /**
     * Built on first use and then shared; connect, read and write time out after 10, 20 and 40
     * seconds.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .addReferer()
            .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(40 * 1000, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Requests Long.MAX_VALUE items at once, which RxJava treats as unbounded demand; completion
     * and errors are ignored unless a subclass overrides them.
     */
    abstract class ProgressSubscriber: FlowableSubscriber<Int> {

        override fun onSubscribe(s: wk.c_2) {
            s.request(Long.MAX_VALUE)
        }

        override fun onComplete() {
        }

        override fun onError(t: Throwable?) {
        }

        abstract override fun onNext(t: Int?)

    }

    /**
     * Blocks the caller; HTTP error statuses come back as a normal Response rather than an
     * exception, and the caller must close it.
     */
    @Throws(IOException::class)
    fun syncDownloadFile(url: String): Response {
        val request = Request.Builder()
            .get()
            .url(url)
            .build()
        return client.newCall(request).execute()
    }

    fun downloadFile(url: String, path: String) {
        // Progress values are discarded and, with ProgressSubscriber's empty onError, so are
        // failures.
        downloadFile(client, url, path, object : ProgressSubscriber() {
            override fun onNext(t: Int?) {
            }
        })
    }

    fun downloadFile(url: String, path: String, subscribe: ProgressSubscriber) {
        downloadFile(client, url, path, subscribe)
    }

    fun downloadFileObservable(url: String, path: String) : Flowable<Int> {
        return downloadFileObservable(client, url, path)
    }

    fun downloadFile(
        downloadClient: OkHttpClient,
        url: String,
        path: String,
        subscribe: ProgressSubscriber
    ) {
        val flowable = downloadFileObservable(downloadClient, url, path)
        // observe on the main thread
        val mainScheduler = b.a()
        val bufferSize = Flowable.a
        j.c(bufferSize, "bufferSize")
        s_2(flowable, mainScheduler, bufferSize).a(subscribe)
    }

    @SuppressLint("CheckResult")
    @TryCatchReviewed
    fun downloadFileObservable(
        downloadClient: OkHttpClient,
        url: String,
        path: String
    ): Flowable<Int> {
        val mode = BackpressureStrategy.DROP
        j.b(mode, "mode is null")
        val source = g_2<Int>({ emitter -> downloadWithProgress(url, downloadClient, path, emitter) }, mode)
        // subscribe on the io scheduler
        val scheduler = e.c
        j.b(scheduler, "scheduler is null")
        return c0_2(source, scheduler, false)
    }

    private fun downloadWithProgress(
        url: String,
        client: OkHttpClient,
        path: String,
        emitter: FlowableEmitter<Int>
    ) {
        val request = Request.Builder().get().url(url).build()

        try {
            val response: Response = client.newCall(request).execute()

            // The old file is deleted before the response status is checked, so a failed request
            // still removes it.
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }

            // A parent path that exists but is not a directory cannot hold the file, so the stream
            // ends with an error and the body is never read.
            if (file.parentFile.exists() && !file.parentFile.isDirectory && !(emitter as c_2<Int>).b_3.isDisposed) {
                (emitter as c_2<Int>).c(RuntimeException("can not save image to a directory"))
                response.close()
                return
            }

            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            val body = response.body
            if (body == null || !response.isSuccessful) {
                if (!(emitter as c_2<Int>).b_3.isDisposed) {
                    (emitter as c_2<Int>).c(RuntimeException("get response fail."))
                }
                response.close()
                return
            }

            // contentLength is -1 when the length is unknown; the file is still written in full,
            // but only completion is signalled.
            val contentLength = body.contentLength()
            val bytes = ByteArray(8092)
            var len: Int
            var sum: Long = 0
            var inputStream: InputStream? = null
            var fos: FileOutputStream? = null
            try {
                inputStream = body.byteStream()
                fos = FileOutputStream(file)
                // Starting at -1 forces the first computed value, even 0, to be emitted; after
                // that only changes are. With a 20000-byte body, a first read of 8092 bytes gives
                // 100*8092/20000 = 40.
                var percent = -1
                while (true) {
                    len = inputStream.read(bytes)
                    if (len != -1) {
                        fos.write(bytes, 0, len)
                        sum += len.toLong()
                        if (contentLength > 0) {
                            val percent0 = (100 * sum / contentLength).toInt()
                            if (percent0 != percent && !(emitter as c_2<Int>).b_3.isDisposed) {
                                emitter.onNext(percent0)
                            }
                            percent = percent0
                        }
                    } else {
                        if (!(emitter as c_2<Int>).b_3.isDisposed) {
                            emitter.onComplete()
                        }
                        break
                    }
                }
            } finally {
                // Both streams are closed on failure too; an IOException from the copy loop
                // reaches the catch below.
                inputStream?.close()
                fos?.close()
            }
        } catch (e: IOException) {
            // IOExceptions from the call, file creation or copy are wrapped in RuntimeException
            // and delivered unless the subscriber has already disposed.
            if (!(emitter as c_2<Int>).b_3.isDisposed) {
                (emitter as c_2<Int>).c(RuntimeException(e))
            }
        }
    }

}
