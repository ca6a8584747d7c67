/*
 * Renders one pager page, either as a playable live photo or as a still image. invoke looks up the
 * page's image URL, video URL and local video path by the page number it is given. It shows
 * LivePhotoPlayerView, with the image as poster, only when both a video URL and a stored local
 * path exist; otherwise it shows the image through Glide. Because localPaths is a snapshot state
 * map, storing a path for a page recomposes that page and swaps the image for the player.
 */
package app.emotion.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.livephoto.LivePhotoPlayerView
import com.soltarex.somo.feature.settings2.CaseDispatcher

/**
 * The per-page lists are indexed by pager page and may differ in length, since every lookup
 * tolerates a missing index.
 */
private class LivePhotoPageContent(
    private val imageUrls: List<String>,
    private val videoUrls: List<String>,
    private val localPaths: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, String>,
    private val pagerState: PagerState,
    private val photoId: Int,
    private val sourceTag: String,
    private val pageIndex: Int,
) {
    /**
     * GlideImage is an experimental Glide Compose API, so the opt-in is required for it to
     * compile.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.pager.PagerScope, page: Int) {
        // An out-of-range page yields an empty string instead of throwing; for example, with three
        // image URLs, page 5 gives "".
        val imageUrl = imageUrls.getOrNull(page).orEmpty()
        val videoUrl = videoUrls.getOrNull(page).orEmpty()
        // This is null until a path is stored for the page, and reading the map during composition
        // subscribes this page to later writes.
        val localPath = localPaths[page]
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Both conditions are needed, so a page with a video URL but no local file yet still
            // falls back to the still image.
            if (videoUrl.isNotEmpty() && localPath != null) {
                LivePhotoPlayerView(
                    posterUrl = imageUrl,
                    videoLocalPath = localPath,
                    isPageActive = pagerState.currentPage == page,
                    isPhotoPage = true,
                    isLivePage = pagerState.currentPage == page,
                    playActionOnClick = remember(photoId, sourceTag) {
                        // The action is remembered per photoId and sourceTag, so it is rebuilt
                        // only when one of them changes; this one uses activity type 0.
                        PlayLiveClickAction(photoId, activityType = 0, sourceType = sourceTag)
                    },
                    onPlayLiveComplete = remember(pageIndex, sourceTag) {
                        // This action is keyed on the constructor's pageIndex, not the page
                        // argument, and uses activity type 1.
                        PlayLiveClickAction(pageIndex, activityType = 1, sourceType = sourceTag)
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // The fallback also covers pages with an empty image URL, which is passed to Glide
                // unchanged; the description numbers pages from one, so page 0 shows 1.
                GlideImage(
                    model = imageUrl,
                    contentDescription = "预览图片 ${page + 1}",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    requestBuilderTransform = remember { CaseDispatcher(15) },
                )
            }
        }
    }
}
