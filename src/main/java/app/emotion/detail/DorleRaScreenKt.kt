/*
 * Renders a detail screen for emotion cards: a blurred background image, a loading, error or
 * detail state driven by a view model, and an optional back and share bar on top. dorleRaScreen
 * sends the caller's cards and colors to the view model once, then collects its uiState. It passes
 * that state to detailContent, which lays out a scrollable column with the image pager, date row
 * and chat history or text. imagePager reports each settled page back through onPageChanged, which
 * reaches viewModel.onPageSelected, and pageIndicator draws one dot per image.
 */
package app.emotion.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.history.data.model.EmotionCardDetail
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel
import app.action.ChatHistoryView
import app.history.state.DorleRaUiState
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi

/**
 * 详情页内容
 *
 * @param uiState 详情页UI状态
 * @param isActive 是否为本页
 * @param onImageClick 图片点击回调
 * @param onPageChanged 页面切换回调
 * @param onRefresh 刷新回调
 */
@Composable
fun detailContent(
    uiState: DorleRaUiState,
    isActive: Boolean,
    onImageClick: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onRefresh: () -> Unit
) {
    // The scroll state is remembered so the offset survives recomposition, and the whole column
    // scrolls, the pager included.
    val scrollState = rememberScrollState()
    
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 状态栏占位
        Spacer(modifier = Modifier.statusBarsPadding())
        // The top bar in dorleRaScreen is drawn in the same Box after this column, so it overlays
        // the content; this fixed gap sits beneath it.
        Spacer(modifier = Modifier.height(62.dp))
        
        // 图片区域（多图片支持）
        if ((uiState.detailList?.cardDetails?.size ?: 0) > 0) {
            // The pager appears only when cardDetails has at least one item, and a null detailList
            // or cardDetails counts as zero. Its page count comes from imageUrls, not from
            // cardDetails.
            imagePager(
                imageUrls = uiState.imageUrls,
                videoUrls = uiState.videoUrls,
                videoLocalPaths = uiState.videoLocalPaths,
                isActive = isActive,
                hasAutoPlayed = uiState.hasAutoPlayedLivePhoto,
                onImageClick = onImageClick,
                onPageChanged = onPageChanged,
                onRefresh = onRefresh
            )
        }
        
        Spacer(modifier = Modifier.height(46.dp))
        
        // 日期和时段
        val firstCard = uiState.firstCardDetail
        // SpaceBetween puts the date at the left edge and the period and weather text at the right
        // edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A null first card gives empty strings, so the row keeps its place in the layout
            // instead of collapsing.
            Text(
                text = firstCard?.formattedDateWeek ?: "",
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = firstCard?.formattedPeriodWeather ?: "",
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        
        Spacer(modifier = Modifier.height(30.dp))
        
        // 聊天记录或文字内容
        val hasChatHistory = uiState.chatHistory != null && uiState.chatHistory.isNotEmpty()
        
        // A null list and an empty list both fall through to the plain text branch.
        if (hasChatHistory) {
            // 显示聊天记录
            ChatHistoryView(
                items = uiState.chatHistory ?: emptyList(),
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            // 显示文字内容
            val textContent = uiState.firstCardDetail?.content ?: ""
            // Empty content draws no Text at all, so no padded blank line appears.
            if (textContent.isNotEmpty()) {
                Text(
                    text = textContent,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
            }
        }
        
        // 底部间距
        Spacer(modifier = Modifier.height(50.dp))
        // The navigation bar inset keeps the last content clear of the system bar when scrolled to
        // the end.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * 清爽心情详情页
 * 渐变背景 + 底部渐变遮罩
 *
 * 设计要点：
 * - 整页背景使用全局主题色
 * - 铺满当前详情的模糊背景图
 * - 底部用铺满的渐变遮罩实现“隐射透明”
 *
 * @param startColor 渐变起始颜色
 * @param endColor 渐变结束颜色
 * @param onBack 返回回调
 * @param showTopBar 是否显示顶部栏
 * @param isActive 是否为当前活跃页面
 * @param timelineCallbacks 时间轴集成回调
 */

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun dorleRaScreen(
    startColor: Long,
    endColor: Long,
    cards: List<EmotionCardDetail>?,
    details: List<EmotionCardDetail>?,
    onBack: () -> Unit,
    showTopBar: Boolean = true,
    isActive: Boolean = true,
    onPageSelected: ((Int) -> Unit)? = null,
    timelineCallbacks: TimelineCallbacks = TimelineCallbacks(),
    viewModel: DorleRaViewModel = hiltViewModel()
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new state
    // recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val toast = LocalSomoToast.current
    
    // 背景图地址：优先使用传入卡片的原图
    val preloadUrl: String? = remember(cards) {
        // The card's sourceImageUrl wins over imageUrl, and empty strings count as absent; for
        // example source "" and image "b" give "b". If no card yields a URL, the elvis outside
        // remember uses the view model's backgroundImageUrl, which is read on each recomposition
        // and so appears once details load.
        cards?.firstOrNull()?.let { 
            it.sourceImageUrl?.takeIf { url -> url.isNotEmpty() }
                ?: it.imageUrl?.takeIf { url -> url.isNotEmpty() }
        }
    } ?: uiState.firstCardDetail?.backgroundImageUrl?.takeIf { it.isNotEmpty() }
    
    // A fallback is chosen only when a card has both URLs and they differ. For example, source "a"
    // and image "b" give primary "a" and fallback "b", while equal URLs give null so Glide never
    // retries the same address.
    val preloadFallbackUrl: String? = remember(cards) {
        cards?.firstOrNull()?.let {
            val source = it.sourceImageUrl?.takeIf { url -> url.isNotEmpty() }
            val image = it.imageUrl?.takeIf { url -> url.isNotEmpty() }
            // When the card lacks either URL, this returns null and the view model's
            // backgroundFallbackImageUrl is used unfiltered.
            if (source != null && image != null && source != image) image else null
        }
    } ?: uiState.firstCardDetail?.backgroundFallbackImageUrl

    // 设置预加载数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the composable enters composition, so later
        // changes to cards, details or colors are not sent again.
        viewModel.setPreloadData(cards, details, startColor, endColor)
    }

    // 埋点：页面曝光（access 115531 + page 115532）
    // isDataReady：detailList 加载完成
    TrackUbaPage(
        pageName = "postcard_detail_page",
        moduleName = "main_postcard_detail_page",
        pageViewPointId = 115531,
        pageEndPointId = 115532,
        impressionPointId = 115566,
        enabled = (uiState.detailList) != null
    )

    // The collector restarts only when the view model or the context changes, so it keeps the
    // onPageSelected lambda captured at launch.
    LaunchedEffect(viewModel, context) {
        viewModel.collectPageEvents(context, onPageSelected)
    }
    
    // The lifecycle owner is read here because composition locals can't be read inside the
    // coroutine block; keyed on Unit, the collector keeps this owner.
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        viewModel.collectUiEvents(lifecycleOwner, toast, timelineCallbacks)
    }
    
    // 预定义 verticalGradient 以避免每次重组
    val background = MaterialTheme.colorScheme.background
    // The brush is rebuilt only when the theme background color changes. Alpha rises from
    // transparent at the top to 0.5 at half height and to fully opaque at 80%, so the lowest fifth
    // of the image is hidden.
    val gradient = remember(background) {
        Brush.verticalGradient(
            0.0f to Color.Transparent,
            0.1f to background.copy(alpha = 0.02f),
            0.2f to background.copy(alpha = 0.08f),
            0.3f to background.copy(alpha = 0.18f),
            0.4f to background.copy(alpha = 0.32f),
            0.5f to background.copy(alpha = 0.5f),
            0.6f to background.copy(alpha = 0.7f),
            0.7f to background.copy(alpha = 0.87f),
            0.8f to background
        )
    }
    
    // Children stack in order: theme color, blurred image, gradient, state content, then the top
    // bar, with each later child drawn above the earlier ones.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // --- 底层：固定全局主题背景 ---
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        )

        // --- 上层：当前详情的模糊图片 ---
        if (preloadUrl != null) {
            // Crop fills the whole screen with the image, and the 30.dp blur softens it into a
            // backdrop. Modifier.blur has no visible effect before Android 12.
            GlideImage(
                model = preloadUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(30.dp),
                contentScale = ContentScale.Crop,
                requestBuilderTransform = { request ->
                    if (preloadFallbackUrl != null) {
                        // If the primary URL fails, Glide loads the fallback URL through an error
                        // request built on the same context.
                        request.error(Glide.with(context).load(preloadFallbackUrl))
                    } else {
                        // Without a fallback the request is returned unchanged, so a failed load
                        // leaves only the theme background.
                        request
                    }
                }
            )
            // 底部渐变遮罩：图片逐渐过渡到背景色，80% 处完全覆盖
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(gradient)
            )
        }
        
        // --- 加载状态 ---
        when {
            // Branch order sets priority: loading hides both error and content, and error hides
            // content. When none holds, only the background layers show.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            uiState.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = uiState.error ?: "加载失败",
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }

            // Image taps toggle the live photo, page changes go to the view model's page
            // selection, and refresh requests go to its refresh.
            uiState.detailList != null -> {
                detailContent(
                    uiState = uiState,
                    isActive = isActive,
                    onImageClick = { viewModel.toggleLivePhoto() },
                    onPageChanged = { viewModel.onPageSelected(it) },
                    onRefresh = { viewModel.refresh() }
                )
            }
        }

        // --- 顶部原生控件 (仅在独立页面显示) ---
        if (showTopBar) {
            // Drawn last in the Box, the bar sits above the scrollable content, and it is absent
            // when the screen is embedded with showTopBar false.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 返回按钮
                SomoGlassButton(
                    painterResource(R.drawable.bar_back),
                    "返回",
                    { onBack() },
                    size = 24.dp
                )
                
                // 分享按钮
                val isSharing = uiState.isSharing
                // Disabling the button while isSharing is true keeps a second tap from starting
                // another sharePostcard call before the first ends.
                SomoGlassButton(
                    painterResource(R.drawable.bar_share),
                    "分享",
                    { viewModel.sharePostcard(context) },
                    enabled = !isSharing,
                    size = 18.dp
                )
            }
        }
    }
}

/**
 * 图片轮播区域
 *
 * @param imageUrls 图片URL列表
 * @param isActive 是否为当前活跃页面
 * @param onImageClick 图片点击回调
 * @param onPageChanged 页面切换回调
 */
@Composable
fun imagePager(
    imageUrls: List<String>,
    videoUrls: List<String>,
    videoLocalPaths: Map<Int, String>,
    isActive: Boolean,
    hasAutoPlayed: Boolean,
    onImageClick: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onRefresh: () -> Unit
) {
    // The page count lambda reads imageUrls.size on each query, so the pager follows the current
    // list; an empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { imageUrls.size })

    // 监听页面切换
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page first, then only pages that differ from the last
        // one, so onPageChanged receives 0 on entry. The collector keyed on pagerState keeps the
        // first onPageChanged lambda.
        snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pager has a fixed 400.dp height, and each page builds a new ImagePagerContent from
        // the same lists before drawing the given page index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp)
        ) { page ->
            ImagePagerContent(
                titles = imageUrls,
                subtitles = videoUrls,
                liveUrls = videoLocalPaths,
                active = isActive,
                pagerState = pagerState,
                onImageClick = onImageClick
            ).Content(this, page)
        }

        // 页码指示器（仅多图时显示，水平居中）
        if (imageUrls.size > 1) {
            // With one image or none there is no spacer and no indicator, so nothing takes space
            // below the pager.
            Spacer(modifier = Modifier.height(12.dp))
            // Reading currentPage during composition makes the dots recompose on every page
            // change.
            pageIndicator(
                count = imageUrls.size,
                currentPage = pagerState.currentPage
            )
        }
    }
}

/**
 * 页码指示器（仅多图时显示）
 *
 * @param count 总页数
 * @param currentPage 当前页码
 * @param modifier Modifier
 */
@Composable
fun pageIndicator(
    count: Int,
    currentPage: Int,
    modifier: Modifier = Modifier
) {
    // The row wraps its content and is centered by the parent Column's CenterHorizontally
    // alignment.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One 6.dp circle is drawn per page with 6.dp gaps. For example, count 3 gives 3×6 + 2×6 =
        // 30.dp, and page 1 colors only the middle dot as active.
        repeat(count) { index ->
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(
                        if (index == currentPage) {
                            // Only the dot whose index equals currentPage takes the active color,
                            // and a currentPage outside 0 until count leaves every dot inactive.
                            colorResource(com.soltarex.somo.feature.history.R.color.history_indicator_active)
                        } else {
                            colorResource(com.soltarex.somo.feature.history.R.color.history_indicator_inactive)
                        }
                    )
            )
        }
    }
}
