/*
 * Behaves the same as the ALL-strategy callback: it returns the same builder with its disk caching
 * configured.
 */
package dorlera.ui

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Glide 请求回调：设置磁盘缓存策略为 ALL。
 */
internal object GlideDiskCacheLambda : (RequestBuilder<*>) -> RequestBuilder<*> {
    override fun invoke(r: RequestBuilder<*>) =
        r.diskCacheStrategy(DiskCacheStrategy.ALL)
}
