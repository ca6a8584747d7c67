/*
 * Turns a LottieInfo into an Rx Single of a parsed LottieComposition, after checking this device
 * against a strategy read from remote config. loadLottieFile runs the device check when it is
 * called and then returns a Single whose subscription starts the decode. Http and https URLs go
 * through Lottie's URL loader with a cache key, and every other value is opened as a local file
 * path. Each decode gets a random id, which LottieTracker uses to record its start, its end and
 * whether it succeeded.
 */
package com.lorvodex.anim.lottie

import android.content.Context
import android.os.Build
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.gson.reflect.TypeToken
import com.lorvodex.anim.LottieInfo
import com.lorvodex.anim.SupportedAnimType
import com.lorvodex.configcenter.Config
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.devicelevel.DeviceLevelUtils
import com.lorvodex.xhs.log.XHSLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileInputStream
import java.util.UUID

object LottieManager {
    const val TAG = "LottieManager"
    const val LOTTIE_DIR = "lottie"

    /**
     * Read once, on first access, and then kept. A null config value falls back to LottieStrategy
     * defaults of 0, 0 and an empty blacklist.
     */
    val lottieStrategy: LottieStrategy by lazy {
        Config.getValueByType("all_animation_view_demotion_config",
            object : TypeToken<LottieStrategy>() {}.type, null as LottieStrategy?) ?: LottieStrategy()
    }

    private fun onUrlLoadSuccess(emitter: SingleEmitter<LottieComposition>, decodeId: String, result: LottieComposition) {
        emitter.onSuccess(result)
        LottieTracker.onDecodeEnded(decodeId)
        LottieTracker.setLoadLottieResult(decodeId, true)
    }

    private fun onUrlLoadError(emitter: SingleEmitter<LottieComposition>, decodeId: String, throwable: Throwable) {
        emitter.onError(throwable)
        LottieTracker.onDecodeEnded(decodeId)
        LottieTracker.setLoadLottieResult(decodeId, false)
    }

    /**
     * No decode id exists on this path, so LottieTracker records nothing.
     */
    private fun onDeviceUnsupported(emitter: SingleEmitter<LottieComposition>) {
        val throwable = RuntimeException("current device not supported")
        emitter.onError(throwable)
    }

    private fun onFileLoadSuccess(emitter: SingleEmitter<LottieComposition>, decodeId: String, result: LottieComposition) {
        emitter.onSuccess(result)
        LottieTracker.onDecodeEnded(decodeId)
        LottieTracker.setLoadLottieResult(decodeId, true)
    }

    private fun onFileLoadError(emitter: SingleEmitter<LottieComposition>, decodeId: String, throwable: Throwable) {
        emitter.onError(throwable)
        LottieTracker.onDecodeEnded(decodeId)
        LottieTracker.setLoadLottieResult(decodeId, false)
    }

    /**
     * All three conditions are strict. With the default strategy of 0 and 0, a device at
     * performance level 0 is rejected, while one at level 1 passes on any API above 0 unless it is
     * blacklisted.
     */
    fun isCurrentDeviceSupportLottie(): Boolean {
        val devicePerformanceLevel = DeviceLevelUtils.getDeviceLevel(XYUtilsCenter.getApp()).level.value

        val deviceName = "${Build.MANUFACTURER};${Build.MODEL}"
        // This is a case-sensitive substring test against "MANUFACTURER;MODEL", so an entry with
        // only a manufacturer name blocks every model from that maker.
        val isBlackList = lottieStrategy.blackList.any { deviceName.contains(it) }
        val supportLottie = devicePerformanceLevel > lottieStrategy.devicePerfLevel
                && Build.VERSION.SDK_INT > lottieStrategy.deviceApiLevel && !isBlackList

        XHSLog.d(TAG, " per level: ${lottieStrategy.devicePerfLevel} - $devicePerformanceLevel, " +
                "target Level ${lottieStrategy.deviceApiLevel} - ${Build.VERSION.SDK_INT}, " +
                "device name $deviceName, result: $supportLottie")

        return supportLottie
    }

    /**
     * animType and source are used only for tracking. Single.create is cold, so each subscription
     * decodes again with a new id.
     */
    fun loadLottieFile(context: Context, lottieInfo: LottieInfo, animType: SupportedAnimType, source: String): Single<LottieComposition> {
        return if (isCurrentDeviceSupportLottie()) {
            Single.create<LottieComposition> {
                decodeLottieFile(lottieInfo, animType, source, context, it)
            }
        } else {
            Single.create<LottieComposition> {
                onDeviceUnsupported(it)
            }
        }
    }

    enum class Scheme(private val scheme: String) {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE(
            "drawable"), UNKNOWN("");

        private val uriPrefix: String = "$scheme://"

        fun belongsTo(uri: String): Boolean {
            return uri.lowercase().startsWith(uriPrefix)
        }

        fun crop(uri: String): String {
            if (!belongsTo(uri)) {
                throw IllegalArgumentException(
                    String.format(
                        "URI [%1\$s] doesn't have expected scheme [%2\$s]", uri, scheme
                    )
                )
            }
            return uri.substring(uriPrefix.length)
        }

        fun toUri(path: String?): String {
            return uriPrefix + path
        }

        companion object {

            /**
             * Values are checked in declaration order and the first match wins. UNKNOWN is last
             * and matches only strings that start with "://", and null input also yields UNKNOWN.
             */
            fun ofUri(uri: String?): Scheme {
                if (uri != null) {
                    for (s in values()) {
                        if (s.belongsTo(uri)) {
                            return s
                        }
                    }
                }
                return UNKNOWN
            }

            @Throws(IllegalArgumentException::class)
            fun cropScheme(uri: String): String {
                return ofUri(uri).crop(uri)
            }
        }
    }

    private fun decodeLottieFile (lottieInfo: LottieInfo,
        sourceType: SupportedAnimType?,
        source: String?,
        context: Context,
        emitter: SingleEmitter<LottieComposition>
    ){
        val decodeId = UUID.randomUUID().toString()
        LottieTracker.onStartDecode(decodeId, lottieInfo.url,sourceType?.type ?: "", source)
        // Only HTTP and HTTPS take the network branch. FILE, ASSETS, UNKNOWN and the others use
        // the url unchanged as a file path.
        when (Scheme.ofUri(lottieInfo.url)) {
            Scheme.HTTP, Scheme.HTTPS -> {
                val url = lottieInfo.url
                // The cache key lets Lottie's composition cache reuse the parsed result for the
                // same URL.
                val cacheKey = "url_$url"
                LottieCompositionFactory.fromUrl(context, url, cacheKey)
                    .addListener { onUrlLoadSuccess(emitter, decodeId, it) }
                    .addFailureListener { onUrlLoadError(emitter, decodeId, it) }
            }
            else -> {
                // The factory closes the stream once parsing is done
                val stream = FileInputStream(File(lottieInfo.url))
                // If the file cannot be opened, the FileInputStream constructor throws inside
                // Single.create, and RxJava turns that into an error without the tracker end or
                // result calls. The null cache key leaves file results uncached.
                LottieCompositionFactory.fromJsonInputStream(stream, null)
                    .addListener { onFileLoadSuccess(emitter, decodeId, it) }
                    .addFailureListener { onFileLoadError(emitter, decodeId, it) }
            }
        }
    }
}
