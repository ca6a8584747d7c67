/*
 * Applies a disk cache strategy to any Glide request builder and returns the builder so calls can
 * chain.
 */
package dorlera.ui

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Glide 请求回调：将磁盘缓存策略设置为 ALL。
 */
internal object GlideDiskCacheAllLambda : (RequestBuilder<*>) -> RequestBuilder<*> {
    override fun invoke(r: RequestBuilder<*>) =
        r.diskCacheStrategy(DiskCacheStrategy.ALL)
}
