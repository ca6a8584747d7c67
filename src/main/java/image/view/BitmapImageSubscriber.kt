/*
 * Shows the bitmap from a data source result in an ImageView. The class assumes it is an
 * ImageViewBitmapSubscriber and casts itself to reach closeable and target. Both e and f close
 * that closeable, and after f's early return every exit path passes the result to a_2.q.
 */
package image.view

import android.graphics.Bitmap
import android.widget.ImageView
import s2.a_2
import y2.d

abstract class BitmapImageSubscriber : d<a_2<z3.c>>() {

    /**
     * Always true, so f sets the bitmap returned by Bitmap.createBitmap(bitmap) rather than the
     * source bitmap.
     */
    val copyBitmap = true

    /**
     * Calls dataSource.d() and then closes the closeable; f also takes this path when there is no
     * usable bitmap.
     */
    final override fun e(dataSource: y2.c<a_2<z3.c>>) {
        dataSource.d()
        (this as ImageViewBitmapSubscriber).closeable.close()
    }

    final override fun f(dataSource: y2.c<a_2<z3.c>>) {
        // Nothing is closed or passed to a_2.q when dataSource.f() is false.
        if (!dataSource.f()) {
            return
        }

        var result: a_2<z3.c>? = dataSource.result
        var bitmap: Bitmap? = null
        // A bitmap is taken only when r() is a z3.b; otherwise it stays null and e runs.
        if (result != null && result.r() is z3.b) {
            bitmap = (result.r() as z3.b).i()
        }
        try {
            if (bitmap != null && !bitmap.isRecycled) {
                if (copyBitmap) {
                    val copiedBitmap = Bitmap.createBitmap(bitmap!!)
                    val subscriber = this as ImageViewBitmapSubscriber
                    subscriber.closeable.close()
                    (subscriber.target as? ImageView)?.setImageBitmap(copiedBitmap)
                } else {
                    val subscriber = this as ImageViewBitmapSubscriber
                    subscriber.closeable.close()
                    (subscriber.target as? ImageView)?.setImageBitmap(bitmap)
                }
            } else {
                // A null or recycled bitmap is handled like a failure.
                e(dataSource)
            }
        } catch (error: Throwable) {
            // a failure while delivering the bitmap closes the subscriber again and is rethrown
            try {
                (this as ImageViewBitmapSubscriber).closeable.close()
            } catch (closeError: Throwable) {
                // If the second close also fails, its error replaces the original, but the result
                // still goes to a_2.q first.
                a_2.q(result)
                throw closeError
            }
            a_2.q(result)
            throw error
        }
        a_2.q(result)
    }
}
