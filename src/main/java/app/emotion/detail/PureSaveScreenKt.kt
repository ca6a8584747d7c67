/*
 * Shows a full-screen swipeable gallery of images with a back button, a share button and a
 * save-to-album button. The lists passed in are read by page index, and imageUrls alone sets the
 * page count. A LaunchedEffect fills a state map with per-page watermark results from the local
 * files. A second effect copies the pager's target page into pageIndexState, which the indicator,
 * share and save actions all read. The save action runs inside the storage-permission requester,
 * and a status line is shown while it is saving.
 */
package app.emotion.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.livephoto.save.rememberStoragePermissionRequester
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.history.R as HistoryR
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Parameters are parallel lists indexed by page. localPaths may be shorter than imageUrls because
 * it is read with getOrNull. liveUrls and titles are only passed through to the share and save
 * calls. trackPage chooses which set of tracking ids is used.
 */
@Composable
fun PureSaveScreen(
    imageUrls: List<String>,
    localPaths: List<String>,
    liveUrls: List<String>,
    titles: List<String>,
    initialIndex: Int,
    trackPage: String = "chat_page",
    onClose: () -> Unit,
) {
    // This is true only when trackPage is exactly "chat_page", which is also the default. Here it
    // is used only to choose tracking ids and element names.
    val showPlacementOpts = trackPage == "chat_page"
    // 埋点事件 ID 与元素名按入口页区分
    val backEventId = if (showPlacementOpts) 115497 else 115542
    val shareEventId = if (showPlacementOpts) 115495 else 115540
    val saveEventId = if (showPlacementOpts) 115496 else 115541
    val saveButtonName =
        if (showPlacementOpts) "main_immersive_save_to_album_btn_bottom" else "main_immersive_save_to_album_btn"
    val saveButtonEventId = if (showPlacementOpts) 115492 else 115537
    // For chat_page, the image name equals the button name used by other pages, without the
    // "_bottom" suffix.
    val saveImageName = if (showPlacementOpts) "main_immersive_save_to_album_btn" else "main_immersive_save_img"
    val pageExposeEventId = if (showPlacementOpts) 115493 else 115538
    val pageClickEventId = if (showPlacementOpts) 115494 else 115539
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val somoToast = LocalSomoToast.current
    //权限统一处理
    val requestStoragePermission = rememberStoragePermissionRequester({ somoToast.show("请开启存储权限") })

    // fontSemiBold loads the medium face and is used for the save button label. fontMedium loads
    // the regular face and is used for the status text.
    val fontSemiBold =
        FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM))
    val fontMedium = FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))
    // This starts at the unclamped initialIndex. The first emission of the targetPage flow
    // overwrites it with the clamped page.
    val pageIndexState = remember { mutableIntStateOf(initialIndex) }
    // While this is true, the save button and the back button are both disabled.
    val isPureSaving = remember { mutableStateOf(false) }
    val isSharing = remember { mutableStateOf(false) }
    // This is set on the first back tap and never reset here, so the back button can call onClose
    // only once.
    val isPureOptSaving = remember { mutableStateOf(false) }
    // The save call fills this through its status callback. The text is visible only while saving
    // and is cleared in the save's finally block.
    val savingStatus = remember { mutableStateOf("") }
    // Keys have the form "index=N". Because this is a snapshot map, each page recomposes when its
    // entry arrives. A missing key reads as no watermark.
    val perPageHasWatermark = remember { mutableStateMapOf<String, Boolean>() }

    // The floor of 0 keeps coerceIn valid when the list is empty, since coerceIn throws if min is
    // greater than max. With 3 images, initialIndex 5 becomes page 2 and -1 becomes page 0.
    val lastIndex = (imageUrls.size - 1).coerceAtLeast(0)
    val pagerState = rememberPagerState(
        initialPage = initialIndex.coerceIn(0, lastIndex),
        pageCount = { imageUrls.size },
    )

    // This reruns when localPaths changes by equality. Files are checked one after another, and a
    // null result leaves that page's key absent.
    LaunchedEffect(localPaths) {
        localPaths.forEachIndexed { i, path ->
            if (path.isEmpty()) return@forEachIndexed
            SaveGetOpt.checkIfHasWatermark(context, path)?.let { perPageHasWatermark["index=$i"] = it }
        }
    }
    // Following targetPage rather than currentPage lets the indicator and the share and save index
    // switch to the page a swipe is heading to. collectLatest drops any stale value.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.targetPage }.collectLatest {
            pageIndexState.intValue = it
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(HistoryR.color.save_screen_bg)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When there are no images, no pager or indicator is drawn, but the top and bottom
            // controls still are.
            if (imageUrls.isNotEmpty()) {
                // The width is capped at 480dp with a 3:4 aspect ratio. On a 400dp-wide screen,
                // the pager is 400 by about 533dp.
                HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .widthIn(max = 480.dp)
                    .fillMaxWidth()
                    .aspectRatio(3f / 4f),
            ) { pageIdx ->
                       SelectSaveTrialPager(
                        thumbUrl = imageUrls[pageIdx],
                        model = SaveModel(
                            imageUrl = imageUrls[pageIdx],
                            localPath = localPaths.getOrNull(pageIdx).orEmpty(),
                        ),
                        modifier = Modifier.fillMaxSize(),
                        enabled = pagerState.currentPage == pageIdx,
                        picAddWm = perPageHasWatermark["index=$pageIdx"] == true,
                        trackPage = trackPage,
                        exposeEventId = pageExposeEventId,
                        clickEventId = pageClickEventId,
                    )
                }
                // The dots are shown only when there is more than one page. They highlight
                // pageIndexState, not the pager's currentPage.
                if (imageUrls.size > 1) {
                    Spacer(Modifier.height(12.dp))
                    PureSavePageIndicator(
                        pageCount = imageUrls.size,
                        current = pageIndexState.intValue,
                    )
                }
            }
        }
        // 顶部：返回（左）/ 分享（右）—— 叠在 Center 内容之上，与底部保存按钮分离。
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button's order is: record the click, lock the button, then call onClose.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                    .clickable(enabled = !isPureOptSaving.value && !isPureSaving.value) {
                        trackClick(backEventId, trackPage)
                        isPureOptSaving.value = true
                        onClose()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bar_back),
                    contentDescription = "返回",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(HistoryR.color.save_nav_icon)),
                )
            }
            // Share is disabled only while a share is running. It does not depend on the saving
            // flags.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                    .clickable(enabled = !isSharing.value) {
                        trackClick(shareEventId, trackPage)
                        // The coroutine belongs to the composition scope, so it is cancelled if
                        // the screen leaves composition. The finally block resets isSharing even
                        // on cancellation or an exception. The page index is read when the
                        // coroutine starts.
                        scope.launch {
                            isSharing.value = true
                            try {
                                getViewModel(imageUrls, localPaths, liveUrls, pageIndexState.intValue, context, somoToast
                                )
                            } finally {
                                isSharing.value = false
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bar_share),
                    contentDescription = "分享",
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(colorResource(HistoryR.color.save_nav_icon)),
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both conditions are required. A status left over after saving ends is hidden, and so
            // is an empty status during a save.
            if (isPureSaving.value && savingStatus.value.isNotEmpty()) {
                Text(
                    savingStatus.value,
                    color = colorResource(HistoryR.color.save_progress_text),
                    fontSize = 12.sp,
                    fontFamily = fontMedium,
                )
            }
            // The click records two tracking events, the second with an element name. It then
            // requests storage permission before any save work runs.
            Button(
                onClick = {
                    trackClick(saveEventId, trackPage)
                    trackClick(saveButtonEventId, trackPage, saveButtonName)
                    requestStoragePermission {
                        scope.launch {
                            isPureSaving.value = true
                            try {
                // The status callback writes savingStatus, which is rendered above the button. The
                // finally block clears the flag and the status, even when saving fails or is
                // cancelled.
                getAsynResult(imageUrls, localPaths, liveUrls, titles, pageIndexState.intValue, saveImageName, context, somoToast
                                ) { status -> savingStatus.value = status }
                            } finally {
                                isPureSaving.value = false
                                savingStatus.value = ""
                            }
                        }
                    }
                },
                modifier = Modifier.width(333.dp).height(58.dp),
                enabled = !isPureSaving.value,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(HistoryR.color.save_btn_primary_bg),
                    contentColor = colorResource(HistoryR.color.save_btn_text),
                    disabledContainerColor = colorResource(HistoryR.color.save_btn_primary_disabled_bg),
                    disabledContentColor = colorResource(HistoryR.color.save_btn_disabled_text),
                ),
            ) {
                // The label follows the same flag that disables the button, so it reads as saving
                // exactly while the button is inert.
                Text(
                    text = if (isPureSaving.value) "保存中…" else "保存到相册",
                    fontFamily = fontSemiBold,
                )
            }
        }
    }
}

/**
 * Draws one 6dp dot per page, 6dp apart, with the dot at index current in the active colour. If
 * current is outside 0 until pageCount, every dot uses the inactive colour.
 */
@Composable
fun PureSavePageIndicator(
    pageCount: Int,
    current: Int,
    modifier: Modifier = Modifier,
) {
    val spacing = 6.dp
    val dotSize = 6.dp
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When pageCount is 0, the row is empty.
        for (i in 0 until pageCount) {
            val color = if (i == current) {
                colorResource(HistoryR.color.save_indicator_active)
            } else {
                colorResource(HistoryR.color.save_indicator_inactive)
            }
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .clip(CircleShape)
                    .background(color),
            )
        }
    }
}
