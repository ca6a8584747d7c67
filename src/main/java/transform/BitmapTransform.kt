package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Trims the fully transparent border around a mindfulness stone image (the chat card loads the
 * stone at its original size), so the stone itself fills its view. A bitmap with no transparent
 * border, or a fully transparent one, is returned as it is.
 */
class BitmapTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        if (width <= 0 || height <= 0 || !toTransform.hasAlpha()) return toTransform
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        for (y in 0 until height) {
            val row = y * width
            for (x in 0 until width) {
                if (pixels[row + x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0) return toTransform
        if (left == 0 && top == 0 && right == width - 1 && bottom == height - 1) return toTransform
        val trimmedWidth = right - left + 1
        val trimmedHeight = bottom - top + 1
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val result = pool.get(trimmedWidth, trimmedHeight, config)
        result.setHasAlpha(true)
        result.setPixels(pixels, top * width + left, width, 0, 0, trimmedWidth, trimmedHeight)
        return result
    }

    override fun equals(other: Any?): Boolean = other is BitmapTransform

    override fun hashCode(): Int = ID.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    private companion object {
        const val ID = "transform.BitmapTransform.trimTransparent"
        val ID_BYTES: ByteArray = ID.toByteArray(Charsets.UTF_8)
    }
}
