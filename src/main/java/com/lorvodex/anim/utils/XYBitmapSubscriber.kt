/*
 * A base subscriber that turns image data-source callbacks into two simpler hooks, one taking a
 * Bitmap and one taking a Throwable, so subclasses implement only those.
 */
package com.lorvodex.anim.utils

import android.graphics.Bitmap
import o4.b
import u4.c_2
import u4.d_2
import u4.e

abstract class XYBitmapSubscriber @JvmOverloads constructor(private val copyBitmap: Boolean = true) :
    d_2() {

    abstract fun onNewResultImpl(bitmap: Bitmap)

    abstract fun onFailureImpl(throwable: Throwable)

    override fun onFailureImpl(dataSource: e) {
        val source = dataSource as c_2
        // Passes on the value the source holds in d, read while holding the source's lock.
        onFailureImpl(synchronized(source) { source.d })
    }

    override fun onNewResultImpl(dataSource: e) {
        if (!(dataSource as c_2).e()) {
            return
        }

        val result = dataSource.result as b<*>?
        val bitmapRef = (result?.k() as? t5.c_2)?.b_3

        try {
            if (bitmapRef != null && !bitmapRef.isRecycled) {
                // Passes Bitmap.createBitmap(bitmapRef) when copyBitmap is true (the default),
                // otherwise the original reference. A null or recycled bitmap goes to the failure
                // path instead.
                this.onNewResultImpl(if (copyBitmap) Bitmap.createBitmap(bitmapRef) else bitmapRef)
            } else {
                onFailureImpl(dataSource)
            }
        } catch (ex: Throwable) {
            onFailureImpl(ex)
        } finally {
            // Runs whether the hook succeeded, failed or threw, including when result is null.
            b.j(result)
        }
    }
}
