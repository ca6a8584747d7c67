/*
 * Gets upload file ids from TokenService through Skynet, and makes ids locally when the request
 * fails or returns too few. Each asynchronous method subscribes on a LightExecutor scheduler under
 * an unbound AutoDispose scope. It sends the result to a private handler, which gives the listener
 * either the server list or a generated one. Every handler shown answers through onSuccess, so a
 * caller receives ids even after a failure. Only the blocking method returns its result directly
 * to the caller.
 */
package com.lorvodex.uploader.api

import android.annotation.SuppressLint
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.robuster.core.auth.Utils
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.skynet.Skynet
import com.lorvodex.uploader.api.internal.CheckVideoFileResult
import com.lorvodex.uploader.api.internal.TokenService
import com.lorvodex.utils.async.LightExecutor
import org.json.JSONArray
import java.security.SecureRandom

object UploadIdRequester {

    /**
     * All local id creation shares this one generator, whichever scheduler thread runs the
     * handler.
     */
    private val secureRandom = SecureRandom()

    /**
     * Joins the nanosecond clock with two random longs, so two seeds taken in the same nanosecond
     * still differ; the seed is only hashed, never used as an id.
     */
    private fun randomSeed(): String =
        "${System.nanoTime()}${secureRandom.nextLong()}${secureRandom.nextLong()}"

    interface UploadIdRequestListener {

        fun onSuccess(fileNameList: List<String>)

        fun onError(status: String, errMsg: String)

    }

    interface RequestFileNameListener {
        fun onSuccess(fileNameList: List<CheckVideoFileResult>)
        fun onError(status: String, errMsg: String)
    }

    /**
     * An empty server answer is replaced by one generated id; a non-empty list is passed on
     * whatever its length.
     */
    private fun handleFileIdSuccess(
        listener: UploadIdRequestListener,
        fileNames: List<String>
    ) {
        if (fileNames.isNotEmpty()) {
            listener.onSuccess(fileNames)
        } else {
            listener.onSuccess(generate(1))
        }

    }

    private fun handleFileIdListError(
        listener: UploadIdRequestListener,
        fileNum: Int,
        it: Throwable
    ) {
        Logger.logError(it)
        listener.onSuccess(generate(fileNum))
    }

    private fun handleFileIdListSuccess(
        fileNum: Int,
        listener: UploadIdRequestListener,
        fileNames: List<String>?
    ) {
        Logger.d("Flow", "requestFileIdList, success")
        // A short answer drops the whole server list: asking for 3 and getting 2 yields 3
        // generated ids, not the 2 plus one. A null list takes the same path.
        if (fileNames != null && fileNames.size >= fileNum) {
            listener.onSuccess(fileNames)
        } else {
            listener.onSuccess(generate(fileNum))
        }
    }

    private fun handleFileNameSuccess(
        listener: RequestFileNameListener,
        files: List<CheckVideoFileResult>
    ) {
        if (files.isNotEmpty()) {
            listener.onSuccess(files)
        } else {
            // With no server result, the fallback is one entry with an empty first value, a
            // generated name and false, the same shape as in handleFileNameError.
            val list = mutableListOf<CheckVideoFileResult>().apply {
                this += CheckVideoFileResult("", generate(1)[0], false)
            }
            listener.onSuccess(list)
        }
    }

    /**
     * Falls back to a single generated id; the throwable never reaches the listener.
     */
    private fun handleFileIdError(listener: UploadIdRequestListener, it: Throwable) {
        listener.onSuccess(generate(1))
    }

    private fun handleFileNameError(
        listener: RequestFileNameListener,
        it: Throwable
    ) {
        val list = mutableListOf<CheckVideoFileResult>().apply {
            this += CheckVideoFileResult("", generate(1)[0], false)
        }
        listener.onSuccess(list)
    }

    /**
     * Each id is the hex form of a SHA-1 digest of a fresh seed; a num of zero or less gives an
     * empty list.
     */
    fun generate(num: Int): List<String> {
        return mutableListOf<String>().apply {
            for (i in 0 until num) {
                add(
                    Utils.encodeHexString(
                        Utils.sha1(
                            randomSeed()
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the same kind of id as generate(1), without wrapping it in a list.
     */
    fun generateOne(): String {
        return Utils.encodeHexString(
            Utils.sha1(
                randomSeed()
            )
        )
    }

    /**
     * 阻塞式获取 fileId
     */
    fun requestFieldIdBlockly(fileType: String): String {
        // Blocks the calling thread until the service emits. There is no local fallback here, so a
        // request error or an empty list surfaces to the caller as an exception.
        return Skynet.getService(TokenService::class.java)
            .getQCloudUploadFileName(fileType, 1).blockingFirst().first()
    }

    /**
     * 获取 fileId, 请求失败或结果为空时本地生成
     */
    @SuppressLint("RxLeakedSubscription")
    fun requestFileId(listener: UploadIdRequestListener, @FileTypeDef noteType: String = "notes") {
        // No observeOn is applied, so the handler, and with it the listener, runs wherever the
        // service emits rather than on the caller's thread.
        Skynet.getService(TokenService::class.java)
            .getQCloudUploadFileName(noteType.toString(), 1)
            .subscribeOn(LightExecutor.createScheduler())
            .`as`(AutoDispose.autoDisposable<List<String>>(ScopeProvider.UNBOUND))
            .subscribe({ handleFileIdSuccess(listener, it) }, { handleFileIdError(listener, it) })
    }


    /**
     * 同时向服务器获取多个 fileId, 请求失败或数量不足时本地生成
     */
    @SuppressLint("RxLeakedSubscription")
    fun requestFileIdList(fileNum: Int, listener: UploadIdRequestListener, noteType: String = "notes") {
        Logger.d("Flow", "requestFileIdList, fileNum: $fileNum")
        // Requests all fileNum names in one call; handleFileIdListSuccess decides whether the
        // answer is kept.
        Skynet.getService(TokenService::class.java)
            .getQCloudUploadFileName(noteType.toString(), fileNum)
            .subscribeOn(LightExecutor.createScheduler())
            .`as`(AutoDispose.autoDisposable<List<String>>(ScopeProvider.UNBOUND))
            .subscribe(
                { handleFileIdListSuccess(fileNum, listener, it) },
                { handleFileIdListError(listener, fileNum, it) }
            )
    }


    /**
     * 按 md5 获取 fileId, 请求失败或结果为空时本地生成
     */
    @SuppressLint("RxLeakedSubscription")
    fun requestFileNameWithCheckMd5(
        md5List: List<String>,
        listener: RequestFileNameListener,
        @FileTypeDef noteType: String = "notes"
    ) {
        // Packs the md5 strings into JSON array text such as ["a","b"]; the count sent to the
        // service stays 1 however many md5 values are included.
        var jsonArray = JSONArray()
        md5List.forEach {
            jsonArray.put(it)
        }

        Skynet.getService(TokenService::class.java)
            .getQCloudUploadFileNameV2(jsonArray.toString(), noteType, 1)
            .subscribeOn(LightExecutor.createScheduler())
            .`as`(AutoDispose.autoDisposable<List<CheckVideoFileResult>>(ScopeProvider.UNBOUND))
            .subscribe({ handleFileNameSuccess(listener, it) }, { handleFileNameError(listener, it) })
    }
}
