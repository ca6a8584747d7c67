/*
 * Wraps a Glide request in DiskCacheStrategy.ALL, so both fetched data and decoded resources are
 * disk-cached.
 */
package home.screen

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

private val DiskCacheAll: (@JvmSuppressWildcards RequestBuilder<*>).() -> @JvmSuppressWildcards RequestBuilder<*> =
    { diskCacheStrategy(DiskCacheStrategy.ALL) }
