/*
 * Finds the first non-Google HEVC decoder whose first listed type is HEVC, and answers size,
 * frame-rate and bitrate questions from its video capabilities. If there is no such decoder, these
 * queries return 0..0, false or -1. The public 720p and 1080p helpers pass fixed sizes to two
 * private checks, which can test a size in both orientations. The object also records CPU and GPU
 * names, both in memory and in XhsKV: initHardwareInfo fills them, and the getters read memory
 * first, then storage.
 */
package com.lorvodex.redplayer.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.util.Range
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import javax.microedition.khronos.opengles.GL10
import kotlin.math.max
import kotlin.math.min

object RedMediaCodecCapabilitiesUtil {

    /**
     * initHardwareInfo fills these fields and copies them to XhsKV. While a field is null,
     * initHardwareInfo queries it again.
     */
    var cpuName_: String? = null
    var gpuVendor_: String? = null
    var gpuRenderer_: String? = null

    /**
     * The codec list is built when the object is initialized, so it is scanned once per process
     * and never refreshed.
     */
    private val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
    private val codecInfos: Array<MediaCodecInfo> = mediaCodecList.codecInfos

    // First HEVC decoder that is not one of Google's software decoders
    private val hevcCodecInfo: MediaCodecInfo? =
        codecInfos.find { codecInfo ->
            !codecInfo.isEncoder && codecInfo.supportedTypes.isNotEmpty() && codecInfo.supportedTypes[0] == MediaFormat.MIMETYPE_VIDEO_HEVC && !codecInfo.name.contains(
                "google"
            )
        }

    /**
     * Null when the scan found no decoder, in which case every capability query below falls back
     * to its empty result.
     */
    private val capabilities: MediaCodecInfo.CodecCapabilities? =
        hevcCodecInfo?.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)

    private val hevcVideoCapabilities: MediaCodecInfo.VideoCapabilities? = capabilities?.videoCapabilities


    fun isHevcHWSupport() = hevcCodecInfo != null


    fun getHevcDecoderName() = hevcCodecInfo?.name


    /**
     * Passes true, so the result is the rate range that 1280x720 and 720x1280 both support, or
     * 0..0.
     */
    fun getHevcSupportedFrameRatesFor720P(): Range<Double> {
        return getHevcHWResolutionMaxFrames(1280, 720, true)
    }


    fun getHevcSupportedFrameRatesFor1080P(): Range<Double> {
        return getHevcHWResolutionMaxFrames(1920, 1080, true)
    }

    /**
     * When mustBoth is true, the rate must be supported at 1280x720 and at 720x1280; when false,
     * either orientation is enough.
     */
    fun isHevcHW720PSupport(frameRate: Double, mustBoth: Boolean): Boolean {
        return isHevcHWResolutionSupport(1280, 720, frameRate, mustBoth)
    }


    fun isHevcHW1080PSupport(frameRate: Double, mustBoth: Boolean): Boolean {
        return isHevcHWResolutionSupport(1920, 1080, frameRate, mustBoth)
    }

    /**
     * With sameOrientationVideoSize false, it returns the range for width x height, or 0..0 if
     * that size is unsupported. With true, it intersects that range with the range for the swapped
     * size.
     */
    private fun getHevcHWResolutionMaxFrames(
        videoWidth: Int,
        videoHeight: Int,
        sameOrientationVideoSize: Boolean = false
    ): Range<Double> {
        val videoCapabilities = hevcVideoCapabilities ?: return Range.create(0.0, 0.0)
        val supportedFrameRatesFor =
            if (videoCapabilities.isSizeSupported(videoWidth, videoHeight)) {
                videoCapabilities.getSupportedFrameRatesFor(videoWidth, videoHeight)
            } else {
                Range.create(0.0, 0.0)
            }
        return if (sameOrientationVideoSize) {
            val supportedFrameRatesForSV =
                if (videoCapabilities.isSizeSupported(videoHeight, videoWidth)) {
                    videoCapabilities.getSupportedFrameRatesFor(videoHeight, videoWidth)
                } else {
                    Range.create(0.0, 0.0)
                }
            // For example, 0..60 landscape and 0..30 portrait give 0..30. An unsupported side
            // contributes 0..0, which forces upper to 0, so the result is 0..0.
            val upper = min(supportedFrameRatesFor.upper, supportedFrameRatesForSV.upper)
            val lower = max(supportedFrameRatesFor.lower, supportedFrameRatesForSV.lower)
            // Range.create throws if lower exceeds upper, so disjoint ranges such as 10..20 and
            // 30..40 come back as 0..0, unsupported.
            return if (upper >= lower) {
                Range.create(lower, upper)
            } else {
                Range.create(0.0, 0.0)
            }
        } else {
            supportedFrameRatesFor
        }
    }

    /**
     * The rate is checked for an orientation only when its size is supported, so
     * areSizeAndRateSupported is never asked about a size the decoder rejects.
     */
    private fun isHevcHWResolutionSupport(
        videoWidth: Int,
        videoHeight: Int,
        frameRate: Double = -1.0,
        sameOrientationVideoSize: Boolean = false
    ): Boolean {
        val videoCapabilities = hevcVideoCapabilities ?: return false
        val isVideoSizeSupport = videoCapabilities.isSizeSupported(videoWidth, videoHeight)
        val isVideoSizeSVSupport = videoCapabilities.isSizeSupported(videoHeight, videoWidth)
        // A negative rate, the default, means a size-only check. For example, a decoder that
        // accepts 1920x1080 but not 1080x1920 gives true when either orientation is allowed and
        // false when both are required.
        if (frameRate < 0) {
            return if (sameOrientationVideoSize) {
                isVideoSizeSupport && isVideoSizeSVSupport
            } else {
                isVideoSizeSupport || isVideoSizeSVSupport
            }
        } else {
            val areSizeAndRateSupported =
                isVideoSizeSupport && videoCapabilities.areSizeAndRateSupported(
                    videoWidth,
                    videoHeight,
                    frameRate
                )
            val isSizeAndRateSvSupported = isVideoSizeSVSupport && videoCapabilities.areSizeAndRateSupported(
                videoHeight, videoWidth, frameRate
            )
            return if (sameOrientationVideoSize) {
                areSizeAndRateSupported && isSizeAndRateSvSupported
            } else {
                areSizeAndRateSupported || isSizeAndRateSvSupported
            }
        }

    }

    /**
     * Upper end of the decoder's bitrate range in bits per second, or -1 when there is no HEVC
     * decoder.
     */
    fun getHevcMaxBitrate(): Int {
        return hevcVideoCapabilities?.bitrateRange?.upper ?: -1
    }

    /**
     * Must run where gl has a current context, because the GPU names come from glGetString. Each
     * group is filled only while its field is null, so later calls neither query nor write again.
     */
    fun initHardwareInfo(gl: GL10) {
        RedPlayerLog.d("RenlaDex_video_init", "RedMediaCodecCapabilitiesUtil.initHardwareInfo()")
        if(cpuName_ == null){
            // Falls back to Build.HARDWARE when /proc/cpuinfo cannot be read or has no Hardware
            // line.
            cpuName_ = readCpuNameFromCpuInfoFile() ?: Build.HARDWARE
            XhsKV.getDefaultKV().putString("cpuName", cpuName_)
        }
        if(gpuVendor_ == null){
            gpuVendor_ = gl.glGetString(GL10.GL_VENDOR)
            gpuRenderer_ = gl.glGetString(GL10.GL_RENDERER)
            XhsKV.getDefaultKV().putString("gpuVendor", gpuVendor_)
            XhsKV.getDefaultKV().putString("gpuRenderer", gpuRenderer_)
        }

    }

    /**
     * Loads the stored vendor into gpuVendor_. A missing stored value sets the field to null, so
     * the next initHardwareInfo queries GL again; null and empty both count as not initialized.
     */
    fun isGpuInfoInited(): Boolean {
        gpuVendor_ = XhsKV.getDefaultKV().getString("gpuVendor", null)
        return !(gpuVendor_ == null || gpuVendor_!!.isEmpty())
    }

    /**
     * Returns the text after the first colon on the first line containing "Hardware", untrimmed:
     * "Hardware : X" gives " X". Returns null on an IOException or when no such line exists.
     */
    private fun readCpuNameFromCpuInfoFile(): String? {
        try {
            BufferedReader(FileReader("/proc/cpuinfo")).use { br ->
                var str: String?
                while (br.readLine().also { str = it } != null) {
                    if (str!!.contains("Hardware")) {
                        val array =
                            str!!.split(":".toRegex()).toTypedArray()
                        return array[1]
                    }
                }
            }
        } catch (ex: IOException) {
            return null
        }
        return null
    }

    /**
     * Each getter prefers the in-memory value, then the stored one, and returns "" when neither
     * exists.
     */
    fun getCpuName(): String {
        return cpuName_ ?: XhsKV.getDefaultKV().getString("cpuName", "")
    }

    fun getGpuVendor(): String {
        return gpuVendor_ ?: XhsKV.getDefaultKV().getString("gpuVendor", "")
    }

    fun getGpuRenderer(): String {
        return gpuRenderer_ ?: XhsKV.getDefaultKV().getString("gpuRenderer", "")
    }

}
