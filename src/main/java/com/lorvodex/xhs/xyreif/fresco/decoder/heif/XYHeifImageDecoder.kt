/*
 * Fresco ImageDecoder that decodes every image it receives as one static bitmap, whatever length
 * or qualityInfo are passed. It asks the global image pipeline's platform decoder for the whole
 * image, with no region and no color space. It then wraps the result in a CloseableStaticBitmap
 * marked as full quality.
 */
package com.lorvodex.xhs.xyreif.fresco.decoder.heif

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.image.QualityInfo

class XYHeifImageDecoder : ImageDecoder {

    /**
     * The region is null, so the whole image is decoded. Rotation angle and EXIF orientation come
     * from encodedImage.
     */
    private fun decodeStaticImage(
        encodedImage: EncodedImage,
        options: ImageDecodeOptions
    ): CloseableStaticBitmap {
        // TODO 显示hdr

        // 此处换成heif解码器解码
        return Fresco.getImagePipelineFactory().platformDecoder
            .decodeFromEncodedImageWithColorSpace(
                encodedImage, options.bitmapConfig, null, null
            ).use {
                // use closes the reference returned by the platform decoder once the
                // CloseableStaticBitmap has been built from it; a failed decode throws out of this
                // method instead of producing a result.
                CloseableStaticBitmap(
                    it,
                    ImmutableQualityInfo.FULL_QUALITY,
                    encodedImage.rotationAngle,
                    encodedImage.exifOrientation
                )
            }
    }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo?,
        options: ImageDecodeOptions
    ): CloseableImage? {
        return decodeStaticImage(encodedImage, options)
    }

    companion object {
        const val TAG = "XYHeifImageDecoder"
    }
}
