/*
 * Shows a full-screen, swipeable preview of images with optional live-photo playback, a top bar
 * with back and share buttons, and a bottom button that saves to the gallery. SaveScreen keeps its
 * UI flags in remembered Compose state. The pager's current page is copied into selectedPageState,
 * which the dot indicator, shareImage and SaveClickLambda all read. Live-photo videos are fetched
 * in a LaunchedEffect into a state map keyed by page, so a page switches from GlideImage to
 * LivePhotoPlayerView once its entry appears. Saving first passes through the storage permission
 * requester, and both actions receive the same state holders the UI observes.
 */
package dorlera.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.basework.common.livephoto.LivePhotoPlayerView
import com.soltarex.somo.basework.common.livephoto.save.rememberStoragePermissionRequester
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.history.R
import kotlinx.coroutines.launch

/**
 * Draws one 6dp dot per page and highlights only the dot whose index equals selectedIndex. A count
 * of 0 draws nothing, and an out-of-range selectedIndex leaves every dot inactive.
 */
@Composable
fun SavePageIndicator(count: Int, selectedIndex: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        for (i in 0 until count) {
            val color = if (i == selectedIndex) colorResource(R.color.save_indicator_active) else colorResource(R.color.save_indicator_inactive)
            Box(Modifier.size(6.dp).clip(CircleShape).background(color))
        }
    }
}

/**
 * Each element of titles is the image model for one page, and the list's size sets the page count.
 * Subtitles match titles by index, and a non-empty entry marks a page as having a live photo.
 * Flags is only forwarded to the share and save actions. Because pageIndex only seeds remembered
 * state, later changes to it do not move the pager.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun SaveScreen(
    titles: List<String>,
    subtitles: List<String> = emptyList(),
    flags: List<Boolean> = emptyList(),
    pageIndex: Int = 0,
    onSave: () -> Unit,
) {
    val appContext = LocalContext.current
    val scope = rememberCoroutineScope()
    val toastState = LocalSomoToast.current
    // The returned requester is called later with the block to run. The trailing lambda only shows
    // a toast.
    val requestPermission = rememberStoragePermissionRequester {
        toastState.show("需要相册权限才能保存到相册")
    }

    // The medium family is used for the save button label and the regular family for the progress
    // text.
    val mediumFont = getFont(appContext, SomoFont.PING_FANG_SC_MEDIUM)
    val mediumFontFamily = FontFamily(mediumFont)
    val regularFont = getFont(appContext, SomoFont.PING_FANG_SC_REGULAR)
    val regularFontFamily = FontFamily(regularFont)

    // This starts from the raw pageIndex, not the clamped pager page, until the snapshotFlow below
    // emits. With 3 titles and pageIndex 5, it holds 5 briefly and then becomes 2.
    val selectedPageState = remember { mutableIntStateOf(pageIndex) }
    val isSaving = remember { mutableStateOf(false) }
    val isSharing = remember { mutableStateOf(false) }
    // Nothing on this screen resets saveClicked, so the back action calls onSave at most once
    // while this composition is alive.
    val saveClicked = remember { mutableStateOf(false) }
    val saveProgress = remember { mutableStateOf("") }
    // A snapshot state map, so writes from the download effect recompose the pager pages that read
    // it.
    val livePhotoUrls = remember { mutableStateMapOf<Int, String>() }

    // The upper bound is clamped to at least 0, so an empty titles list gives coerceIn(0, 0)
    // instead of an invalid range. With 3 titles and pageIndex 7, the pager opens on page 2.
    val pagerState = rememberPagerState(
        initialPage = pageIndex.coerceIn(0, (titles.size - 1).coerceAtLeast(0)),
        pageCount = { titles.size }
    )

    // Download the live photo video of every page that has one, keyed by page index
    LaunchedEffect(subtitles) {
        // Downloads run one after another inside the effect, so a later page's video waits for
        // every earlier one. If subtitles changes, the effect restarts from index 0.
        subtitles.forEachIndexed { idx, url ->
            if (url.isNotEmpty()) {
                val videoUrl = LivePhotoHelper.downloadVideo(appContext, url)
                // A null result stores nothing, and that page keeps showing the static image.
                if (videoUrl != null) livePhotoUrls[idx] = videoUrl
            }
        }
    }

    LaunchedEffect(pagerState) {
        // Keyed on the remembered pagerState, so this collector lives as long as the screen. It
        // mirrors every page change into selectedPageState.
        snapshotFlow { pagerState.currentPage }.collect { selectedPageState.intValue = it }
    }

    Box(Modifier.fillMaxSize().background(colorResource(R.color.save_screen_bg))) {
        Column(
            modifier = Modifier.fillMaxSize().padding(bottom = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no titles, neither the pager nor the indicator is composed.
            if (titles.isNotEmpty()) {
                // The width is capped at 480dp, and the 0.75 ratio derives the height: 480dp wide
                // gives 640dp tall.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.widthIn(max = 480.dp).fillMaxWidth().aspectRatio(0.75f),
                ) { page ->
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // getOrNull plus the empty fallback keeps a page from throwing if titles
                        // shrinks while the pager still lays out an old index.
                        val url = titles.getOrNull(page) ?: ""
                        val subtitle = subtitles.getOrNull(page) ?: ""
                        val videoUrl = livePhotoUrls[page]

                        // The player is used only when the page has a subtitle and its download
                        // has finished. Until then, GlideImage shows the still.
                        if (subtitle.isNotEmpty() && videoUrl != null) {
                            // The third and fifth arguments are true only for the page currently
                            // shown by the pager.
                            LivePhotoPlayerView(
                                url,
                                videoUrl,
                                pagerState.currentPage == page,
                                true,
                                pagerState.currentPage == page,
                                modifier = Modifier.fillMaxSize(),
                            )
                        } else {
                            GlideImage(
                                model = url,
                                contentDescription = "预览图片 ${page + 1}",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        }
                    }
                }
                // A single page gets no indicator.
                if (titles.size > 1) {
                    Spacer(Modifier.height(12.dp))
                    SavePageIndicator(count = titles.size, selectedIndex = selectedPageState.intValue)
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(top = 16.dp).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button is disabled while saving or after its first click. The inner check
            // also stops a second tap that lands before recomposition applies the disabled state.
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                    .clickable(enabled = !saveClicked.value && !isSaving.value) {
                        if (!saveClicked.value) {
                            saveClicked.value = true
                            onSave()
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(com.soltarex.somo.basework.common.R.drawable.bar_back),
                    contentDescription = "返回",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.save_nav_icon)),
                )
            }
            // isSharing is set before the coroutine starts, which disables this button. The same
            // state object goes into shareImage, so clearing it is left to that call.
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                    .clickable(enabled = !isSharing.value) {
                        if (!isSharing.value) {
                            isSharing.value = true
                            scope.launch {
                                shareImage(titles, subtitles, flags, appContext, toastState, selectedPageState, isSharing)
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(com.soltarex.somo.basework.common.R.drawable.bar_share),
                    contentDescription = "分享",
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.save_nav_icon)),
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Progress text appears only while saving and only when saveProgress has content.
            if (isSaving.value && saveProgress.value.isNotEmpty()) {
                Text(text = saveProgress.value, color = colorResource(R.color.save_progress_text), fontSize = 12.sp, fontFamily = regularFontFamily)
            }
            // The onClick guard repeats the enabled check so a tap arriving before recomposition
            // cannot start a second save.
            Button(
                onClick = {
                    if (!isSaving.value) {
                        // The save work is handed to the permission requester as a block.
                        // SaveClickLambda is built with the scope and the shared state holders,
                        // then invoked inside that block.
                        requestPermission {
                            SaveClickLambda(scope, isSaving, saveProgress, titles, subtitles, flags, appContext, toastState, selectedPageState).invoke()
                        }
                    }
                },
                modifier = Modifier.size(width = 333.dp, height = 58.dp),
                enabled = !isSaving.value,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.save_btn_primary_bg),
                    contentColor = colorResource(R.color.save_btn_text),
                    disabledContainerColor = colorResource(R.color.save_btn_primary_disabled_bg),
                    disabledContentColor = colorResource(R.color.save_btn_disabled_text),
                ),
            ) {
                // While saving, a 20dp spinner and an 8dp gap are placed before the label.
                if (isSaving.value) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = colorResource(R.color.save_btn_text), strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                }
                Text(if (isSaving.value) "保存中..." else "保存到相册", fontSize = 14.sp, fontFamily = mediumFontFamily)
            }
        }
    }
}
