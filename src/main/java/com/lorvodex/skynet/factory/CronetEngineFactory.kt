/*
 * Builds a Cronet engine from a SkynetConfig by copying protocol, cache, thread-priority and QUIC
 * hint settings onto the builder delegate. It then gathers the optional experimental settings into
 * one JSON object, builds the engine, and attaches net logging, the upload executor size and SSL
 * error retry. The disk-cache flag decides whether the storage directory under the app cache dir
 * is created or deleted on a background I/O executor; both paths use the same fixed directory
 * name. Whitelist URLs from the config are parsed into cronetWhiteMap, which this code only adds
 * to, so repeated calls keep earlier entries and overwrite duplicate keys.
 */
package com.lorvodex.skynet.factory

import com.google.common.util.concurrent.MoreExecutors
import com.lorvodex.cronet_transport_for_okhttp.CronetUtils
import com.lorvodex.skynet.entities.SkynetConfig
import com.lorvodex.skynet.logger.SkynetLogger
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.log.XHSLog
import java.io.File
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.UrlResponseInfo
import org.chromium.net.CronetEngine
import org.chromium.net.RequestFinishedInfo
import org.json.JSONException
import org.json.JSONObject

object CronetEngineFactory {

    /**
     * Shared by generateStoragePath and deleteStoragePathAsync, so creating and deleting always
     * target the same folder.
     */
    private const val CRONET_DIR_NAME = "cronet_v114"

    /**
     * 白名单：以 host 或 host+path 为键，对应解析后的 HttpUrl
     */
    internal var cronetWhiteMap = mutableMapOf<String, HttpUrl>()

    /**
     * 创建Cronet引擎
     */
    fun createCronetEngine(skynetConfig: SkynetConfig): CronetEngine {
        // Falls back to the application context when the config carries none.
        val builder = ExperimentalCronetEngine.Builder(skynetConfig.context ?: XYUtilsCenter.getApp())
        val delegate = builder.mBuilderDelegate
        delegate.enableHttp2(skynetConfig.enableH2)
        delegate.enableHttpCache(skynetConfig.httpCache, skynetConfig.cacheMaxSize)
        delegate.enableQuic(skynetConfig.enableQuic)
        delegate.setThreadPriority(skynetConfig.netThreadPriority)
        delegate.enableBrotli(skynetConfig.enableBrotli)

        skynetConfig.dns
        skynetConfig.bridge

        // A null anywhere in this chain counts as false, so the disk cache is off unless the flag
        // is explicitly true.
        val hasStorage = skynetConfig.experimentalOptions?.quicExperimentalOptions?.kXhsEnableDiskCache == true
        if (hasStorage) {
            delegate.setStoragePath(generateStoragePath())
        } else {
            // When the disk cache is off, a directory left from an earlier run is removed so its
            // contents do not stay on disk.
            deleteStoragePathAsync()
        }

        skynetConfig.quicHintDomainList.forEach {
            delegate.addQuicHintHost(it)
        }

        // Each nested group or scalar is written under its own key only when non-null, so unset
        // options are left out of the JSON instead of being sent as null; timeouts are widened to
        // Long and the socket count to Int.
        skynetConfig.experimentalOptions?.let {optionSet ->
            val obj = JSONObject().apply {
                optionSet.quicExperimentalOptions?.let {
                    put("QUIC", it.converToJsonObject())
                }
                optionSet.failoverExperimentalOptions?.let {
                    put("Failover", it.converToJsonObject())
                }
                optionSet.compositeExperimentalOptions?.let {
                    put("Composite", it.converToJsonObject())
                }
                optionSet.dynamicTimeoutOptions?.let {
                    put("DynamicTimeout", it.converToJsonObject())
                }
                optionSet.retryExperimentalOptions?.let {
                    put("Retry", it.converToJsonObject())
                }
                optionSet.singleTcpIpConnTimeoutMs?.let {
                    put("single_tcp_ip_conn_timeout_ms", it.toLong())
                }
                optionSet.readTimeoutMs?.let {
                    put("read_timeout_ms", it.toLong())
                }
                optionSet.writeTimeoutMs?.let {
                    put("write_timeout_ms", it.toLong())
                }
                optionSet.maxSocketsPerGroup?.let {
                    put("max_sockets_per_group", it.toInt())
                }
                optionSet.supportBrPaths?.let {
                    put("support_br_paths", it)
                }
                // Unlike the other fields, this one is written unconditionally.
                put("enable_base_ip_pooling", optionSet.enableIPBasePooling)
                optionSet.ipsUseOriginalSort?.let {
                    put("ips_use_original_sort", it)
                }

                optionSet.xhsEventStateCbEnabled?.let {
                    put("xhs_event_state_cb_enable", it)
                }

                optionSet.xhsPingNotIdempotentDisabled?.let {
                    put("xhs_ping_not_idempotent_disabled", it)
                }

                optionSet.xhsQuicNotIdempotentDisabled?.let {
                    put("xhs_quic_not_idempotent_disabled", it)
                }

                optionSet.xhsTcpInfoMetricsEnable?.let {
                    put("xhs_tcp_info_metrics_enable", it)
                }

                optionSet.xhsSslMetricsEnable?.let {
                    put("xhs_ssl_metrics_enable", it)
                }
            }

            // An empty JSONObject serializes to "{}", so even with no options set the builder
            // receives a non-null, empty object; re-parsing gives the builder its own copy.
            val optionsString = obj.toString()
            builder.mParsedExperimentalOptions = if (optionsString.isNotEmpty()) {
                try {
                    JSONObject(optionsString)
                } catch (e: JSONException) {
                    throw IllegalArgumentException("Experimental options parsing failed", e)
                }
            } else {
                null
            }
        }

        // Runs before the engine is built; a failing entry is logged and skipped rather than
        // aborting engine creation.
        parseWhiteListUrl(skynetConfig)

        skynetConfig.dns

        val options = builder.mParsedExperimentalOptions
        val optionPatches = builder.mExperimentalOptionsPatches

        // The plain build is chosen only when there are no parsed options and no patches. Because
        // any non-null experimentalOptions sets mParsedExperimentalOptions above, such configs
        // always take the else branch.
        val cronetEngine = if (options == null && optionPatches.isEmpty()) {
            delegate.build()
        } else {
            if (builder.mParsedExperimentalOptions == null) {
                builder.mParsedExperimentalOptions = JSONObject()
            }
            // 任何选项补丁都会导致失败
            optionPatches.forEach {
                throw ClassCastException()
            }
            // The merged options reach the delegate only as a string, so this must come before
            // build.
            delegate.setExperimentalOptions(builder.mParsedExperimentalOptions.toString())
            delegate.build()
        }

        cronetEngine.addRequestFinishedListener(object : RequestFinishedInfo.Listener(MoreExecutors.directExecutor()) {
            override fun onRequestFinished(requestInfo: RequestFinishedInfo?) {
            }
        })

        // Net logging starts only when both the type list and the source type list have a non-zero
        // length.
        if (skynetConfig.netLogTypeList.length > 0 && skynetConfig.netLogSourceTypeList.length > 0){
            cronetEngine.startNetLogForTypes(
                skynetConfig.netLogTypeList,
                skynetConfig.netLogSourceTypeList
            )
            netLogListeners.forEach {
                // 仅空监听器可被注册，其余元素会导致类型转换失败
                if (it != null) {
                    throw ClassCastException()
                }
                cronetEngine.addNetLogListener()
            }
        }
        // Applied through CronetUtils rather than on this engine instance, and set again on every
        // engine creation.
        CronetUtils.setUploadDataProviderExecutorSize(skynetConfig.uploadDataProviderExecutorSize)

        // Enable ssl error retry
        cronetEngine.setSslErrorRetry(
            skynetConfig.sslErrorRetryEnable,
            skynetConfig.sslErrorMaxRetry,
            skynetConfig.sslErrorRetryDomainList,
            skynetConfig.sslErrorRetryErrorList
        )

        return cronetEngine
    }

    @TryCatchReviewed
    private fun convertToTracker(requestInfo: RequestFinishedInfo) {
        val nowTimeStamp = System.currentTimeMillis()
        throw NullPointerException()
    }

    private fun getLastHeaderValue(name: String, responseInfo: UrlResponseInfo): String? {
        val values = responseInfo.allHeaders[name]
        if (values != null && values.isNotEmpty()) {
            return values.last()
        }
        return null
    }

    /**
     * mkdirs also creates missing parents. The absolute path is returned for use as Cronet's
     * storage path.
     */
    fun generateStoragePath(): String {
        val context = XYUtilsCenter.getApp()
        val cacheDir = context.cacheDir
        val cronetDir = File(cacheDir.absolutePath, CRONET_DIR_NAME)
        if (!cronetDir.exists()) {
            cronetDir.mkdirs()
        }
        return cronetDir.absolutePath
    }

    /**
     * Deletes depth-first because File.delete cannot remove a non-empty directory. A null from
     * listFiles skips the children, and delete results are not checked.
     */
    private fun deleteDirectoryRecursively(directory: File) {

        if (directory.exists()) {
            val files = directory.listFiles()
            if (files != null)  {
                for (file in files) {
                    if (file.isDirectory) {
                        deleteDirectoryRecursively(file)
                    } else {
                        file.delete()
                    }
                }
            }

            directory.delete()
        }
    }

    /**
     * The recursive delete runs on the short-I/O executor so engine creation does not wait on disk
     * work. The try only catches failures while scheduling; exceptions thrown inside the task
     * itself are outside it.
     */
    fun deleteStoragePathAsync() {
        try {
            LightExecutor.shortIo().scheduleDirect {
                val context = XYUtilsCenter.getApp()
                val cacheDir = context.cacheDir
                XHSLog.d("Skynet", "deleteStoragePathAsync cacheDir: ${cacheDir.absolutePath}")
                val cronetDir = File(cacheDir.absolutePath, CRONET_DIR_NAME)
                if (cronetDir.exists()){
                    deleteDirectoryRecursively(cronetDir)
                }else{
                    XHSLog.d("Skynet", "deleteStoragePathAsync cronetDir not exists")
                }
            }
        } catch (e: Exception) {
            XHSLog.d("Skynet", "deleteStoragePathAsync error: ${e.message}")
        }
    }


    /**
     * 解析白名单：路径为 "/" 时以 host 为键，否则以 host+path 为键
     */
    @TryCatchReviewed
    private fun parseWhiteListUrl(skynetConfig: SkynetConfig) {
        skynetConfig.whiteList.forEach {
            try {
                val httpUrl = it.toHttpUrlOrNull()
                if (httpUrl != null) {
                    if (httpUrl.encodedPath == "/") {
                        cronetWhiteMap[httpUrl.toUrl().host] = httpUrl
                    } else {
                        cronetWhiteMap[httpUrl.toUrl().host + httpUrl.toUrl().path] = httpUrl
                    }
                }
            }catch (e:Exception){
                // The catch is per entry, so one bad URL does not stop the remaining entries from
                // being parsed.
                SkynetLogger.e("Skynet", "parseWhiteListUrl error:$it", e)
            }
        }
    }

    // Cronet网络日志收集
    val netLogListeners: MutableList<Any?> = mutableListOf()
}
