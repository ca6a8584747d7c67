/*
 * Reusable Glide request transform that sets the disk cache strategy to ALL, caching both the
 * original source data and the decoded resources.
 */
package com.soltarex.somo.basework.common.livephoto

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal object DiskCacheStrategyAll : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return builder.diskCacheStrategy(DiskCacheStrategy.ALL)
    }
}
