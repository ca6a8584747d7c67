/*
 * Groups HEIF-aware helpers alongside BitmapFactory: full-image decoding, region decoder creation
 * and an HDR gainmap adjustment. Stream inputs are wrapped in a BufferedInputStream and checked
 * with Fresco's ImageFormatChecker. HEIF data goes to MessageMapper.decodeHeif or
 * HeifRegionDecoder, and anything else goes to BitmapFactory or BitmapRegionDecoder. The
 * file-based entry points open a FileInputStream, call their stream counterpart, close the file
 * and turn any exception into null. heifBitmapHdrAdapter stands apart from the decode paths and
 * changes a bitmap's gainmap in place.
 */
package com.lorvodex.xhs.xyreif.fresco.decoder.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.os.Build
import app.dispatch.MessageMapper
import app.heif.HeifDecoderHelper
import app.region.RegionDecoder
import app.region.SystemRegionDecoder
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import com.elvatix.xyheif.HeifDecoderNative
import com.elvatix.xyheif.region.HeifRegionDecoder
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.InputStream

/**
 * Internal extension of the android BitmapFactory which provides support for other image formats
 * like HEIF.
 */
object XYBitmapFactoryExtensionV2 {

    private const val TAG = "XYBitmapFactoryExtensionV2"

    /**
     * Adjusts a bitmap's gainmap for the given system and environment brightness values. Each
     * per-channel gainmap field is read and widened to RGBA with alpha 1.0. If any field is
     * missing or does not have exactly three channels, the method returns before the native call,
     * so the gainmap is either fully updated or left untouched.
     */
    fun heifBitmapHdrAdapter(
        bitmap: Bitmap?,
        currentSystemBrightness: Int,
        maxSystemBrightness: Int,
        currentEnvBrightness: Float,
        maxEnvBrightness: Float
    ) {

        // The gainmap APIs used below exist only from API 34 (UPSIDE_DOWN_CAKE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            !HeifDecoderHelper.defaultGainmapMetadata.value.isNullOrEmpty() && // 如果获取不到gainmapMetadata，直接跳过这个步骤。
            bitmap != null && bitmap.hasGainmap()
        ) {
            val ratioMin = bitmap.gainmap?.ratioMin ?: return
            val ratioMinRgba = if (ratioMin.size == 3) floatArrayOf(
                ratioMin[0],
                ratioMin[1],
                ratioMin[2],
                1.0f
            ) else return
            val ratioMax = bitmap.gainmap?.ratioMax ?: return
            val ratioMaxRgba = if (ratioMax.size == 3) floatArrayOf(
                ratioMax[0],
                ratioMax[1],
                ratioMax[2],
                1.0f
            ) else return
            val gamma = bitmap.gainmap?.gamma ?: return
            val gammaRgba =
                if (gamma.size == 3) floatArrayOf(gamma[0], gamma[1], gamma[2], 1.0f) else return
            val epsilonSdr = bitmap.gainmap?.epsilonSdr ?: return
            val epsilonSdrRgba =
                if (epsilonSdr.size == 3) floatArrayOf(
                    epsilonSdr[0],
                    epsilonSdr[1],
                    epsilonSdr[2],
                    1.0f
                ) else return
            val epsilonHdr = bitmap.gainmap?.epsilonHdr ?: return
            val epsilonHdrRgba =
                if (epsilonHdr.size == 3) floatArrayOf(
                    epsilonHdr[0],
                    epsilonHdr[1],
                    epsilonHdr[2],
                    1.0f
                ) else return
            // Index 0 holds displayRatioForFullHdr and index 1 holds
            // minDisplayRatioForHdrTransition; the write-back at the end relies on this order.
            val hdrRatios = floatArrayOf(
                bitmap.gainmap?.displayRatioForFullHdr ?: return,
                bitmap.gainmap?.minDisplayRatioForHdrTransition ?: return
            )
            // The arrays are passed to native code and the setters below read them back
            // afterwards, so any change the call makes to them reaches the gainmap; the alpha slot
            // is never written back.
            HeifDecoderNative.jniHeifBitmapHdrAdapterV2(
                HeifDecoderHelper.defaultGainmapMetadata.value,
                currentSystemBrightness,
                maxSystemBrightness,
                currentEnvBrightness,
                maxEnvBrightness,
                ratioMinRgba,
                ratioMaxRgba,
                gammaRgba,
                epsilonSdrRgba,
                epsilonHdrRgba,
                hdrRatios
            )
            // 将调整后的值写回 bitmap 的 gainmap
            bitmap.gainmap?.setRatioMin(
                ratioMinRgba[0],
                ratioMinRgba[1],
                ratioMinRgba[2],
            )
            bitmap.gainmap?.setRatioMax(
                ratioMaxRgba[0],
                ratioMaxRgba[1],
                ratioMaxRgba[2],
            )
            bitmap.gainmap?.setGamma(
                gammaRgba[0],
                gammaRgba[1],
                gammaRgba[2],
            )
            bitmap.gainmap?.setEpsilonSdr(
                epsilonSdrRgba[0],
                epsilonSdrRgba[1],
                epsilonSdrRgba[2],
            )
            bitmap.gainmap?.setEpsilonHdr(
                epsilonHdrRgba[0],
                epsilonHdrRgba[1],
                epsilonHdrRgba[2],
            )
            bitmap.gainmap?.setDisplayRatioForFullHdr(
                hdrRatios[0],
            )
            bitmap.gainmap?.setMinDisplayRatioForHdrTransition(
                hdrRatios[1],
            )
        }
    }

    /**
     * Returns null when the file cannot be opened or no decoder can be created; the file stream is
     * closed once createDecoderByInputStream returns.
     */
    fun createDecoderByFile(pathName: String, forceUseSystem: Boolean = false): RegionDecoder? {
        return try {
            FileInputStream(pathName).use {
                createDecoderByInputStream(
                    it,
                    forceUseSystem
                )
            }
        } catch (e: Exception) {
            // Do nothing
            null
        }
    }

    fun createDecoderByInputStream(
        inputStream: InputStream,
        forceUseSystem: Boolean = false
    ): RegionDecoder? {
        return try {
            // Buffering lets the header bytes that ImageFormatChecker reads be reset, so they
            // still reach the decoder. Closing the buffer through use also closes the caller's
            // stream.
            BufferedInputStream(inputStream).use {
                // forceUseSystem skips the format check and always uses the platform region
                // decoder, even for HEIF.
                if (forceUseSystem) {
                    BitmapRegionDecoder.newInstance(it, false)?.let { decoder -> SystemRegionDecoder(decoder) }
                } else if (ImageFormatChecker.getImageFormat(it) == DefaultImageFormats.HEIF) {
                    // 如果图片格式为 HEIF, 会使用 HeifRegionDecoder 来解码
                    HeifRegionDecoder.newInstance(it)
                } else {
                    // A null BitmapRegionDecoder yields a null result through the safe call, as
                    // does any exception caught below.
                    BitmapRegionDecoder.newInstance(it, false)?.let { decoder -> SystemRegionDecoder(decoder) }
                }
            }
        } catch (e: Exception) {
            // Do nothing
            null
        }
    }

    @JvmOverloads
    fun decodeFile(pathName: String, opts: BitmapFactory.Options? = null, hdrEnabled: Boolean = false): Bitmap? {
        return try {
            // An empty path returns null without opening a file; open or decode errors are logged
            // through InternalLog and also return null.
            if (pathName.isEmpty()) {
                return null
            }
            FileInputStream(pathName).use {
                decodeStream(it, null, opts, hdrEnabled, 1)
            }
        } catch (e: Exception) {
            InternalLog.e(
                TAG,
                "Unable to decode stream: $e"
            )
            null
        }
    }

    @JvmOverloads
    fun decodeStream(
        inputStream: InputStream,
        outPadding: Rect? = null,
        opts: BitmapFactory.Options? = null,
        hdrEnabled: Boolean = true,
        sampleType: Int = 1,
    ): Bitmap? {
        // The caller keeps ownership of inputStream, which is wrapped here but not closed. opts
        // may be null, and outPadding is used only on the BitmapFactory path.
        val stream = BufferedInputStream(inputStream)
        // HEIF decoding uses the fixed arguments 1, 4 and 1, the same values as
        // XYPlatformDecoder's default decodeType, threadCount and sampleType.
        if (ImageFormatChecker.getImageFormat(stream) == DefaultImageFormats.HEIF) {
            // 如果图片格式为 HEIF, 会使用 MessageMapper 来解码
            return MessageMapper.decodeHeif(
                stream,
                opts,
                null,
                1,
                4,
                1
            )
        }
        return BitmapFactory.decodeStream(stream, outPadding, opts)
    }
}
