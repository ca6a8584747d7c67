/*
 * Reusable function object for Glide Drawable requests that switches the disk cache strategy to
 * ALL, caching both the source data and decoded resources.
 */
package com.soltarex.somo.basework.common.livephoto

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal object DiskCacheAllTransform : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return builder.diskCacheStrategy(DiskCacheStrategy.ALL)
    }
}
