/*
 * Gathers every non-empty image and video URL from a list of cards and their details, then warms
 * caches for them in parallel. URLs go into sets before any work starts, so a URL shared by
 * several cards or details is fetched once. Images are preloaded through Glide in one coroutine,
 * while each video gets its own coroutine. Because all of this runs inside one coroutineScope, run
 * returns only after every child has finished.
 */
package app.dorlera

import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PrefetchMediaJob(
    private val items: List<SolveVelItem>,
    private val repository: SolveVelRepository
) {
    suspend fun run() {
        // An empty list returns before logging or launching anything.
        if (items.isEmpty()) return
        
        val imageUrls = mutableSetOf<String>()
        val videoUrls = mutableSetOf<String>()
        
        // 提取所有图片和视频 URL
        items.forEach { item ->
            // 卡片图片
            item.imageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrls.add(it) }
            
            // cardDetail 中的图片和视频
            item.cardDetail.forEach { detail ->
                detail.imageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrls.add(it) }
                // Videos come only from details. Card images, detail images and source images all
                // feed the single image set.
                detail.videoUrl?.takeIf { it.isNotEmpty() }?.let { videoUrls.add(it) }
                detail.sourceImageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrls.add(it) }
            }
        }
        
        Log.d("SolveVelRepo", "预取媒体资源: ${imageUrls.size} 张图片, ${videoUrls.size} 个视频")
        
        // 预取图片
        coroutineScope {
            // All images are handled one after another in this one coroutine, each at full size
            // and again at 200x200. The try sits inside the loop, so a failing URL is logged and
            // the remaining URLs still run.
            launch {
                imageUrls.forEach { url ->
                    try {
                        Glide.with(repository.context.applicationContext)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload()
                        // 也预取缩略图尺寸
                        Glide.with(repository.context.applicationContext)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload(200, 200)
                    } catch (e: Exception) {
                        Log.w("SolveVelRepo", "图片预取失败: $url", e)
                    }
                }
            }
            
            // 预取视频
            videoUrls.forEach { url ->
                launch {
                    // Each download catches its own exception, so one failed video does not cancel
                    // its sibling coroutines or the enclosing scope.
                    try {
                        LivePhotoHelper.downloadVideo(repository.context, url)
                    } catch (e: Exception) {
                        Log.w("SolveVelRepo", "视频预取失败: $url", e)
                    }
                }
            }
        }
    }
}
