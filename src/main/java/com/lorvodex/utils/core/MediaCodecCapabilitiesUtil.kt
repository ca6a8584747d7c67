/*
 * Answers HEVC hardware-decoding questions and caches GPU identity strings. The first use of
 * hevcCodecInfo scans the regular codec list once for a suitable decoder, and
 * hevcVideoCapabilities is derived from it lazily. Every resolution, frame-rate and bitrate query
 * reads those capabilities and reports unsupported when no decoder was found. GPU vendor and
 * renderer come from a GL10 handle in initHardwareInfo and are saved to the same preference file
 * as CpuNameUtils; until then the getters fall back to the stored values.
 */
package com.lorvodex.utils.core

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Log
import android.util.Range
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.log.XHSLog
import javax.microedition.khronos.opengles.GL10
import androidx.annotation.Keep

/**
 * HEVC编解码器能力查询
 */
object MediaCodecCapabilitiesUtil {
    private const val PREF_NAME = "pref_mediacodec"
    private const val KEY_GPU_VENDOR = "gpuVendor"
    private const val KEY_GPU_RENDERER = "gpuRenderer"
    /**
     * Computed at most once per process, and null is cached too, so a device with no match keeps
     * reporting no hardware support.
     */
    internal val hevcCodecInfo: MediaCodecInfo? by lazy {
        try {
            for (codecInfo in MediaCodecList(
                MediaCodecList.REGULAR_CODECS
            ).codecInfos) {
                // Encoders are skipped, so any result is a decoder.
                if (codecInfo.isEncoder) {
                    continue
                }
                val supportedTypes = codecInfo.supportedTypes
                // The empty check guards the supportedTypes[0] read below. Only that first type is
                // compared, so a codec listing HEVC later in its types is not picked; the first
                // non-google HEVC decoder in list order wins.
                if (supportedTypes.isEmpty()) {
                    continue
                }
                // 过滤 google 的 HEVC 编解码器
                if (supportedTypes[0] == MediaFormat.MIMETYPE_VIDEO_HEVC
                    && !codecInfo.name.contains("google")
                ) {
                    return@lazy codecInfo
                }
            }
        } catch (e: NullPointerException) {
            // On a NullPointerException during the scan the message is logged and the lazy value
            // becomes null.
            XHSLog.e("MediaCodecCapabilitiesUtil", e.message)
        }
        null
    }

    /**
     * Null when no decoder was found or it exposes no video capabilities; each query below then
     * returns its unsupported value.
     */
    private val hevcVideoCapabilities: MediaCodecInfo.VideoCapabilities? by lazy {
        hevcCodecInfo?.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)?.videoCapabilities
    }

    /** GPU 厂商 */
    private var gpuVendor_: String? = null

    /** GPU Renderer信息 */
    private var gpuRenderer_: String? = null

    /** 硬解支持的HEVC编解码器名称 */
    val hevcDecoderName: String?
        get() = hevcCodecInfo?.name

    /**
     * HEVC编码是否支持硬解
     */
    fun isHevcHWSupport(): Boolean {
        return hevcCodecInfo != null
    }

    /**
     * HEVC编码是否支持1920 * 1080 硬解 [frameRate] 帧每秒
     * @param mustBoth 宽和高是否同时满足条件
     */
    fun isHevcHW1080PSupport(
        frameRate: Double,
        mustBoth: Boolean
    ): Boolean {
        return isHevcHWResolutionSupport(1920, 1080, frameRate, mustBoth)
    }

    /**
     * HEVC编码是否支持1280 * 720 硬解 [frameRate] 帧每秒
     * @param mustBoth 宽和高是否同时满足条件
     */
    fun isHevcHW720PSupport(
        frameRate: Double,
        mustBoth: Boolean
    ): Boolean {
        return isHevcHWResolutionSupport(1280, 720, frameRate, mustBoth)
    }

    /**
     * HEVC编码是否支持 [width] 宽，[height] 高的硬解码 [frameRate] 帧每秒
     * @param mustBoth 宽和高是否同时满足条件
     */
    private fun isHevcHWResolutionSupport(
        width: Int,
        height: Int,
        frameRate: Double = -1.0,
        mustBoth: Boolean = false
    ): Boolean {
        if (hevcVideoCapabilities == null) {
            return false
        }

        // Both orientations are tested. Example: 1920x1080 with mustBoth false passes if either
        // 1920x1080 or 1080x1920 is supported, while mustBoth true needs both.
        val sizeSupported = hevcVideoCapabilities!!.isSizeSupported(width, height)
        val reverseSizeSupported = hevcVideoCapabilities!!.isSizeSupported(height, width)
        // A negative frameRate, the default -1.0, means checking size only; the public 1080P and
        // 720P methods always pass a rate.
        if (frameRate < 0) {
            return if (mustBoth) sizeSupported && reverseSizeSupported else sizeSupported || reverseSizeSupported
        }

        // The size result short-circuits, so areSizeAndRateSupported runs only for an orientation
        // whose size was already accepted.
        val frameRateSupported = sizeSupported && hevcVideoCapabilities!!
            .areSizeAndRateSupported(width, height, frameRate)
        val reverseFrameRateSupported = reverseSizeSupported && hevcVideoCapabilities!!
            .areSizeAndRateSupported(height, width, frameRate)
        return if (mustBoth) frameRateSupported && reverseFrameRateSupported
        else frameRateSupported || reverseFrameRateSupported
    }

    /**
     * HEVC编码是否支持 [width] 宽，[height] 高的硬解码的最大帧率
     * @param mustBoth 宽和高的帧率是否同时满足条件
     * @return 根据最后一个参数返回分辨率对应的最大帧率的范围区间
     */
    private fun getHevcHWResolutionMaxFrames(
        width: Int,
        height: Int,
        mustBoth: Boolean = false
    ): Range<Double> {
        // [0, 0] is the unsupported marker here and in the branches below.
        if (hevcVideoCapabilities == null) {
            return Range.create(0.0, 0.0)
        }

        val frameRateForWH = if (hevcVideoCapabilities!!.isSizeSupported(width, height))
            hevcVideoCapabilities!!.getSupportedFrameRatesFor(width, height)
        else Range.create(0.0, 0.0)

        // With mustBoth false only the given width-by-height orientation is reported, and the
        // swapped one is never queried.
        if (!mustBoth) {
            return frameRateForWH
        }

        val frameRateForHW = if (hevcVideoCapabilities!!.isSizeSupported(height, width))
            hevcVideoCapabilities!!.getSupportedFrameRatesFor(height, width)
        else Range.create(0.0, 0.0)

        // This intersects the two ranges: low is the smaller upper bound, high the larger lower
        // bound. Example: [1, 60] and [1, 30] give low 30 and high 1, so the result is [1, 30];
        // disjoint ranges give [0, 0], unsupported.
        val low = minOf(frameRateForWH.upper, frameRateForHW.upper)
        val high = maxOf(frameRateForWH.lower, frameRateForHW.lower)
        return if (low >= high) Range.create(high, low) else Range.create(0.0, 0.0)
    }

    /** 硬解HEVC的最大码率 */
    val hevcMaxBitrate: Int
        get() {
            // -1 means there is no decoder or no bitrate range; otherwise this is the upper end of
            // the decoder's bitrate range.
            return if (hevcVideoCapabilities?.bitrateRange != null && hevcVideoCapabilities!!.bitrateRange.upper != null) {
                hevcVideoCapabilities!!.bitrateRange.upper
            } else -1
        }

    /** 硬解HEVC720P的最大帧率 */
    val hevcSupportedFrameRatesFor720P: Range<Double>
        get() = getHevcHWResolutionMaxFrames(1280, 720, true)

    /** 硬解HEVC1080P的最大帧率 */
    val hevcSupportedFrameRatesFor1080P: Range<Double>
        get() = getHevcHWResolutionMaxFrames(1920, 1080, true)

    /**
     * Prefers the value set in this process by initHardwareInfo or isGpuInfoInited; otherwise
     * reads the stored one, which is empty if never saved.
     */
    fun getGpuVendor(): String {
        return gpuVendor_ ?: getString(KEY_GPU_VENDOR, "")
    }

    /**
     * gpuRenderer_ is set only by initHardwareInfo, so before that this reads the stored renderer.
     */
    fun getGpuRenderer(): String {
        return gpuRenderer_ ?: getString(KEY_GPU_RENDERER, "")
    }

    private fun getString(key: String, defaultValue: String): String {
        val stored = XYUtilsCenter.getApp()
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue)
        return stored ?: defaultValue
    }

    fun initHardwareInfo(gl: GL10) {
        Log.d("MediaCodecCapabilities", "RedMediaCodecCapabilitiesUtil.initHardwareInfo()")
        // The CPU name is initialized here too, so one call fills in both the CPU and GPU data.
        CpuNameUtils.initCpuName()
        // GPU strings are queried and saved only while the vendor is unknown. If isGpuInfoInited
        // has already loaded a stored vendor, this block is skipped, and gpuRenderer_ stays null
        // so getGpuRenderer reads the stored value.
        if (gpuVendor_.isNullOrEmpty()) {
            gpuVendor_ = gl.glGetString(GL10.GL_VENDOR)
            gpuRenderer_ = gl.glGetString(GL10.GL_RENDERER)
            val sharedPreferences = XYUtilsCenter.getApp()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(KEY_GPU_VENDOR, gpuVendor_)
            editor.putString(KEY_GPU_RENDERER, gpuRenderer_)
            // Synchronous write, so isGpuInfoInited sees the vendor as soon as this returns.
            editor.commit()
        }
    }

    /**
     * Loads the stored vendor into gpuVendor_ and reports whether it is non-empty. A missing key
     * leaves gpuVendor_ as an empty string, which initHardwareInfo still treats as not set.
     */
    fun isGpuInfoInited(): Boolean {
        val vendor = getString(KEY_GPU_VENDOR, "")
        gpuVendor_ = vendor
        return !vendor.isNullOrEmpty()
    }

    /** cpu型号 */
    @Keep
    fun getCpuName(): String {
        // Delegates to CpuNameUtils, which gives the stored name or an empty string if initCpuName
        // has not run in this process.
        return CpuNameUtils.cpuName
    }
}
