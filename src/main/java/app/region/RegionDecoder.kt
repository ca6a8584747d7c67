package app.region

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect

/** Decodes rectangular regions of one image (the platform decoder, or the HEIF one). */
interface RegionDecoder {
    val width: Int
    val height: Int
    val isRecycled: Boolean

    fun decodeRegion(rect: Rect, options: BitmapFactory.Options?): Bitmap?

    fun recycle()
}

/** RegionDecoder over the platform's BitmapRegionDecoder. */
class SystemRegionDecoder(private val decoder: BitmapRegionDecoder) : RegionDecoder {
    override val width: Int get() = decoder.width
    override val height: Int get() = decoder.height
    override val isRecycled: Boolean get() = decoder.isRecycled

    override fun decodeRegion(rect: Rect, options: BitmapFactory.Options?): Bitmap? =
        decoder.decodeRegion(rect, options)

    override fun recycle() = decoder.recycle()
}
