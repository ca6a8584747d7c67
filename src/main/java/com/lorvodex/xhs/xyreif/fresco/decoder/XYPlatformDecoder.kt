/*
 * Decorates a Fresco PlatformDecoder so that HEIF images are decoded by MessageMapper.decodeHeif,
 * while every other format and every JPEG-specific call go unchanged to delegate. A HEIF decode
 * makes two passes over the image. First getHeifDecodeOptionsForStream runs a bounds-only pass and
 * prepares a BitmapFactory.Options. Then decodeHeifFromStream runs the full decode with those same
 * options and the requested region. The resulting bitmap is wrapped in a CloseableReference whose
 * releaser is mBitmapPool, and the constructor's decodeType, threadCount and sampleType are passed
 * to both decodeHeif passes.
 */
package com.lorvodex.xhs.xyreif.fresco.decoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import app.dispatch.MessageMapper
import com.facebook.common.references.CloseableReference
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoder
import com.lorvodex.xhs.log.XHSLog
import java.io.IOException

/**
 * Only delegate is required; when no pool is passed, each instance builds its own BitmapPool from
 * a default PoolConfig.
 */
class XYPlatformDecoder(
    private val delegate: PlatformDecoder,
    private val mBitmapPool: BitmapPool = PoolFactory(PoolConfig.newBuilder().build()).bitmapPool,
    private val decodeType: Int = 1,
    private val threadCount: Int = 4,
    private val oomBugFix: Boolean = true,
    private val sampleType: Int = 1,
    private val memoryOpt: Boolean = true
) : PlatformDecoder {

    /**
     * Each call takes a new stream from encodedImage and closes it through use. A null bitmap is
     * turned into an IOException, which is logged and rethrown, so callers get an exception rather
     * than a null reference.
     */
    private fun decodeHeifFromStream(
        encodedImage: EncodedImage,
        options: BitmapFactory.Options,
        regionToDecode: Rect?
    ): CloseableReference<Bitmap> {
        // TODO 显示hdr
        try {
            val bitmap = encodedImage.inputStream.use { stream ->
                MessageMapper.decodeHeif(
                    stream,
                    options,
                    regionToDecode,
                    decodeType,
                    threadCount,
                    sampleType
                )
            }
            if (bitmap == null) throw IOException("heif decode failed, bitmap is null!!")
            // Closing the returned reference hands the bitmap back to mBitmapPool, its releaser.
            return CloseableReference.of<Bitmap>(
                bitmap,
                mBitmapPool
            )
        } catch (e: IOException) {
            XHSLog.e(TAG, "decode, e:" + e.message)
            throw e
        }
    }

    private fun getHeifDecodeOptionsForStream(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config?
    ): BitmapFactory.Options {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // With oomBugFix the sample size already chosen for encodedImage is reused, so a value of
        // 2 decodes a 4000x3000 image at 2000x1500; otherwise the image is decoded at full size.
        options.inSampleSize = if (oomBugFix) encodedImage.sampleSize else 1
        options.inJustDecodeBounds = true
        encodedImage.inputStream.use { stream ->
            MessageMapper.decodeHeif(stream, options, null, decodeType, threadCount, sampleType)
        }
        // The flag must be cleared after the bounds pass because the same options object drives
        // the real decode.
        options.inJustDecodeBounds = false
        options.inDither = true
        // The HEIF path always requests ARGB_8888; bitmapConfig is not consulted.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inMutable = true
        return options
    }

    override fun decodeFromEncodedImage(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config?,
        regionToDecode: Rect?
    ): CloseableReference<Bitmap>? {
        return if (encodedImage.imageFormat == DefaultImageFormats.HEIF) {
            val options = getHeifDecodeOptionsForStream(encodedImage, bitmapConfig)
            decodeHeifFromStream(encodedImage, options, regionToDecode)
        } else delegate.decodeFromEncodedImage(encodedImage, bitmapConfig, regionToDecode)
    }

    override fun decodeFromEncodedImageWithColorSpace(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config?,
        regionToDecode: Rect?,
        colorSpace: ColorSpace?
    ): CloseableReference<Bitmap> {
        // On the HEIF path the colorSpace argument is not forwarded; only the delegate path
        // receives it.
        return if (encodedImage.imageFormat == DefaultImageFormats.HEIF) {
            val options = getHeifDecodeOptionsForStream(encodedImage, bitmapConfig)
            decodeHeifFromStream(encodedImage, options, regionToDecode)
        } else delegate.decodeFromEncodedImageWithColorSpace(
            encodedImage,
            bitmapConfig,
            regionToDecode,
            colorSpace
        )
    }

    override fun decodeJPEGFromEncodedImage(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config?,
        regionToDecode: Rect?,
        length: Int
    ): CloseableReference<Bitmap> =
        delegate.decodeJPEGFromEncodedImage(encodedImage, bitmapConfig, regionToDecode, length)

    override fun decodeJPEGFromEncodedImageWithColorSpace(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config?,
        regionToDecode: Rect?,
        length: Int,
        colorSpace: ColorSpace?
    ): CloseableReference<Bitmap> =
        delegate.decodeJPEGFromEncodedImageWithColorSpace(
            encodedImage,
            bitmapConfig,
            regionToDecode,
            length,
            colorSpace
        )


    companion object {
        const val TAG = "XYPlatformDecoder"
    }

}
