/*
 * Draws one pager page as either a live photo player or a clickable Glide image. The page index
 * picks a title, a subtitle and an optional live URL; a missing entry becomes an empty string. A
 * non-empty subtitle marks the page as live. A live page uses the player only when it has a live
 * URL; otherwise the still image gets a live badge. Taps on either form go to onImageClick.
 */
package app.emotion.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.livephoto.LivePhotoPlayerView
import com.soltarex.somo.feature.history.R
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

@OptIn(ExperimentalGlideComposeApi::class)
class ImagePagerContent(
    val titles: List<String>,
    val subtitles: List<String>,
    val liveUrls: Map<Int, String>,
    val active: Boolean,
    val pagerState: PagerState,
    val onImageClick: () -> Unit,
) {
    /** One page of the pager (HorizontalPager's page content calls it with its scope). */
    @Composable
    fun Content(scope: PagerScope, page: Int) {
        // getOrNull stops an out-of-range page from throwing; the title, which is the image model,
        // then becomes empty.
        val pageImage = titles.getOrNull(page)
        val title = pageImage ?: ""
        val pageLiveImage = subtitles.getOrNull(page)
        val name = pageLiveImage ?: ""
        val liveUrl = liveUrls[page]
        // Only the subtitle's length decides liveness, so an empty subtitle and a missing one both
        // give a plain image.
        val isLivePhoto = name.length > 0
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A page plays as a live photo only when it also has a live URL
            if (isLivePhoto && liveUrl != null) {
                // True only for the page the pager has settled on while active is set. For
                // example, with active true and settledPage 2, it is true on page 2 and false on
                // pages 1 and 3. It does not change while a swipe is still in progress.
                val isCurrentPage = active && pagerState.settledPage == page
                val onClick = onImageClick
                val primaryPlayerCallback: (() -> Unit)? = null
                val secondaryPlayerCallback: (() -> Unit)? = null
                LivePhotoPlayerView(title, liveUrl, isCurrentPage, true, isCurrentPage,
                    onClick, primaryPlayerCallback, secondaryPlayerCallback, null, 25.dp,
                    Modifier.width(300.dp).height(400.dp))
            } else {
                val imageModifier = Modifier.width(300.dp).height(400.dp).clip(RoundedCornerShape(25.dp))
                val onClick = onImageClick
                val clickableModifier = imageModifier.clickable(onClick = onClick)
                Box(modifier = clickableModifier, contentAlignment = Alignment.TopStart) {
                    // remember keeps one transform lambda across recompositions;
                    // DiskCacheStrategy.ALL caches both the source and the transformed image on
                    // disk.
                    val requestTransform = remember { { rb: RequestBuilder<Drawable> -> rb.diskCacheStrategy(DiskCacheStrategy.ALL) } }
                    GlideImage(model = title, contentDescription = null, modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop, requestBuilderTransform = requestTransform)
                    // A live page without a live URL shows the still image with a live badge in
                    // its top-left corner.
                    if (isLivePhoto) {
                        val liveIcon = painterResource(R.drawable.live_icon)
                        Image(painter = liveIcon, contentDescription = "Live Photo",
                            modifier = Modifier.align(Alignment.TopStart).padding(
                                start = 15.dp, top = 18.dp).width(46.dp).height(22.dp))
                    }
                }
            }
        }
    }
}
