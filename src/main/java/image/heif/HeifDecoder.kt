/*
 * Decodes HEIF data through native calls. readHeifInfo reports the size and color space, and
 * decodeHeif returns a bitmap, attaching a gainmap on API 34 and above. Both methods load the
 * native library before making any native call. Config values are held in lazy fields, so each one
 * is loaded once, on first use, and then kept. gainmapEnabled is computed when the object
 * initializes.
 */
package image.heif

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import com.xiaomi.push.p0_2
import com.elvatix.xyheif.HeifDecoderNative
import com.lorvodex.utils.core.DeviceUtils
import stream.StreamReader
import java.io.BufferedInputStream
import java.io.IOException

object HeifDecoder {
    /**
     * hdr环境适配参数
     * 配置中心：fresco_hdr_adapter_environment_light_config
     */
    private val hdrEnvironmentConfig: HashMap<String, String> by lazy(HdrEnvironmentConfigLoader)

    /**
     * hdr适配默认参数
     */
    private val hdrAdapterDefaultConfig: HashMap<String, String> by lazy(HdrAdapterDefaultConfig)

    /**
     * hdr亮度限制参数
     * 配置中心：fresco_hdr_lum_limiter_config
     */
    private val lumLimiterConfig: HashMap<String, String> by lazy(HdrLumLimiterConfigLoader)

    /**
     * glow检测默认参数
     */
    private val glowDetectDefaultConfig: HashMap<String, String> by lazy(GlowDetectDefaultConfig)

    /**
     * gainmap 黑块修复开关
     * 配置中心：fresco_heif_decode_fix_gainmap_black_switch
     */
    private val gainmapBlackSwitch: Boolean by lazy(GainmapBlackSwitchLoader)

    /**
     * Returns [width, height, colorSpace] as an untyped array, so callers cast each item by its
     * position. Empty input throws IOException before any native code runs.
     */
    @Throws(IOException::class)
    fun readHeifInfo(inputStream: BufferedInputStream): Array<Any?> {
        val data = StreamReader.inputStreamToByteArray(inputStream)
        if (data.isEmpty()) {
            throw IOException("inputStreamToByteArray=> Invalid InputFile")
        }

        HeifDecoderNative.ensureLoaded()
        // Both slots start at -1, so any slot the native call leaves unwritten reads as -1.
        val widthHeight = intArrayOf(-1, -1)
        val colorSpace: ColorSpace? = HeifDecoderNative.jniHeifGetWidthHeightColorSpace(
            data,
            data.size,
            widthHeight
        )

        return arrayOf(widthHeight[0], widthHeight[1], colorSpace)
    }

    /**
     * Returns the decoded bitmap, or null if anything fails. The IOExceptions thrown in this
     * method, for empty input or a bad bitmap, are caught below, logged, and turned into null.
     */
    @Throws(IOException::class)
    fun decodeHeif(input: ByteArray, qualityHeif: Int): Bitmap? {
        try {
            val len = input.size
            if (len == 0) {
                throw IOException("fileInputStreamToByteArray=> Invalid InputFile")
            }

            HeifDecoderNative.ensureLoaded()
            val tempBitmap = HeifDecoderNative.jniHeifStartDecodeV2(
                input,
                input.size,
                0,
                0,
                0,
                0,
                1,
                4,
                qualityHeif,
                1,
                true,
                true
            )
            // A null result or a non-positive dimension, for example a 0×512 bitmap, counts as a
            // failure.
            if ((tempBitmap == null) || (tempBitmap.width <= 0) || (tempBitmap.height <= 0)) {
                throw IOException("jniHeifStartDecodeV2 error")
            }

            // 处理 Gainmap
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Bitmap.gainmap exists only from API 34, which is why the version check guards
                // this step.
                tempBitmap.gainmap = if (input.isEmpty()) {
                    null
                } else {
                    // The first decode that reaches this call triggers the config loads for
                    // lumLimiterConfig and gainmapBlackSwitch.
                    HeifDecoderNative.jniHeifGainMapStartDecodeV2(
                        input,
                        input.size,
                        0,
                        0,
                        0,
                        0,
                        4,
                        qualityHeif,
                        1,
                        gainmapEnabled,
                        true,
                        lumLimiterConfig,
                        true,
                        gainmapBlackSwitch
                    )
                }
            }
            return tempBitmap
        } catch (e: Exception) {
            p0_2.i("the error is: ${e.message}")
            return null
        }
    }


    /**
     * True only on devices that DeviceUtils reports as gainmap-capable and that run below BAKLAVA.
     */
    private val gainmapEnabled: Boolean =
        DeviceUtils.isGainmapDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.BAKLAVA

}
