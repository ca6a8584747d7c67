/*
 * Shows white noise scenes in a horizontally paged, wrap-around strip and keeps the page that
 * shows the playing scene in step with the video drawn beneath it. WhiteNoiseScenePager feeds
 * pager and playback state into resolveTargetPage, which picks the page number that should host
 * the playing scene. That page number steers the automatic scroll, the video layer's offset and
 * each page's visibility flags. currentPageIndex works as a gate: it equals sceneCount only after
 * the first animated scroll for the current count finishes, and until then the pager is hidden and
 * drag-back tracking and auto-scroll are off. Each page, drawn by WhiteNoiseScenePageContent,
 * shows a cropped background image and, on the player page, a disc and info block drawn at design
 * size and scaled down to fit the window.
 */
@file:JvmName("WhiteNoiseScenePagerKt")

package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.feature.whitenoise.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun WhiteNoiseScenePageContent(
  sceneOption: WhiteNoiseScenePageModel,
  isPlaying: Boolean,
  isVisible: Boolean,
  showInfo: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  useAlpha: Boolean,
  onAction: () -> Float,
) {
  val context: Context = LocalContext.current
  val screenSize = WhiteNoiseUiResources.currentWhiteNoiseWindowSize()
  val designWidth: Dp = dimensionResource(id = R.dimen.white_noise_player_screen_design_width)
  val designHeight: Dp = dimensionResource(id = R.dimen.white_noise_player_screen_design_height)
  // The smaller of the two ratios makes the design fit both dimensions; for example, a 360 by 800
  // window against a 375 by 812 design gives min(0.96, 0.985) = 0.96.
  val calculatedScale = minOf(
    screenSize.width / designWidth.value,
    screenSize.height / designHeight.value,
  )
  // 缩放不超过设计稿尺寸
  val uiScale = calculatedScale.coerceAtMost(1f)
  // The status bar inset is added to the canvas top below, so the info block clears the bar on any
  // device.
  val statusBarTopPadding = WindowInsets.statusBars
    .asPaddingValues()
    .calculateTopPadding()
  val textAndIconColor = Color(sceneOption.textIconColor)
  val discColor = Color(sceneOption.discColor)
  // Keyed by context so the font family is built once per context, not on every recomposition.
  val playerFontFamily: FontFamily = remember(context) { SomoFont.PING_FANG_SC_MEDIUM.toFontFamily(context) }

  // The whole page is one tap target with no ripple, and each tap calls onClick.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.Transparent)
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = { onClick() },
      ),
    contentAlignment = Alignment.TopStart,
  ) {
    GlideImage(
      model = rememberLocalFirstModel(sceneOption.backgroundImageUrl),
      contentDescription = null,
      modifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
          // Read inside graphicsLayer so progress changes only redraw and do not recompose. The
          // playing scene's image gives way to its video, drawn beneath the pager, once it plays.
          alpha = if (isPlaying) 0f else if (useAlpha) onAction() else 1f
        },
      contentScale = ContentScale.Crop,
    )

    if (showInfo) {
      // The info canvas starts just under the nav button row: nav top padding, plus status bar,
      // plus button size.
      val canvasTopY: Dp = dimensionResource(id = R.dimen.white_noise_player_nav_top_padding) + statusBarTopPadding + dimensionResource(id = R.dimen.white_noise_player_nav_button_size)
      val companionInfoSize = DpSize(
        width = designWidth,
        height = dimensionResource(id = R.dimen.white_noise_player_canvas_height),
      )

      // Children are placed in design-space dp inside a design-sized box and then shrunk by
      // uiScale. graphicsLayer scaling changes only drawing, so the box still takes its full
      // design size in layout.
      Box(
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(top = canvasTopY)
          .width(companionInfoSize.width)
          .height(companionInfoSize.height)
          .graphicsLayer {
            scaleX = uiScale
            scaleY = uiScale
            // A top-left origin keeps the scaled block pinned at canvasTopY and the left edge; the
            // default centre origin would pull it inward.
            transformOrigin = TransformOrigin(0f, 0f)
          },
        contentAlignment = Alignment.TopStart,
      ) {
        val discSize: Dp = dimensionResource(id = R.dimen.white_noise_player_disc_size)
        val discX: Dp = dimensionResource(id = R.dimen.white_noise_player_disc_x)
        val discTop: Dp = dimensionResource(id = R.dimen.white_noise_player_disc_top_gap)
        // The disc runs only on the target page while it plays and no scroll is in progress, so
        // pages passing by during a swipe stay still.
        val discVisible = isPlaying && isVisible

        PlayerDisc(
          accentColor = discColor,
          isPlaying = discVisible,
          bodyFontFamily = playerFontFamily,
          modifier = Modifier.padding(start = discX, top = discTop),
        )

        // The info column starts to the right of the disc, after its x offset, its width and the
        // gap.
        val infoStartX: Dp = discX + discSize + dimensionResource(id = R.dimen.white_noise_player_info_disc_gap)

        // This is the design width left after the info start and the end margin, clamped so that
        // narrow dimensions never give a negative width.
        val companionInfoWidth = (designWidth - infoStartX - dimensionResource(id = R.dimen.white_noise_player_info_end_margin))
          .coerceAtLeast(0.dp)
        PlayerCompanionInfo(
          onlineCount = sceneOption.displayOnlineCount,
          accentColor = textAndIconColor,
          isPlaying = isPlaying && isVisible,
          bodyFontFamily = playerFontFamily,
          screenWidth = companionInfoWidth,
          modifier = Modifier.padding(
            start = infoStartX,
            top = dimensionResource(id = R.dimen.white_noise_player_info_top_gap),
          ),
        )
      }

      // The scene's animated sticker (WhiteNoiseAnimatedSticker) is left out with
      // WhiteNoiseStickerMotion.kt, whose keyframe data (RotateData) exists nowhere.
    }
  }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun WhiteNoiseScenePager(
  pagerState: PagerState,
  sceneOptions: List<WhiteNoiseScenePageModel>,
  selectedSceneIndex: Int,
  isPlayerPage: Boolean,
  isPlayerEntering: Boolean,
  isPagerScrollEnabled: Boolean,
  isUserInteracting: Boolean,
  playerInfoDragProgress: Long,
  playbackState: WhiteNoisePlayer,
  sceneId: String,
  onTapToDismiss: () -> Unit,
  dragState: () -> Unit,
  onTrackPlayerCurrentPageForDragBack: (Int) -> Unit,
  modifier: Modifier = Modifier,
) {
  val sceneCount = sceneOptions.size
  // The upper bound is clamped to 0 so an empty list gives the range 0..0, because coerceIn throws
  // when its minimum exceeds its maximum.
  val coercedSelectedSceneIndex = selectedSceneIndex.coerceIn(0, (sceneCount - 1).coerceAtLeast(0))
  val pageSnapAnimationDuration = integerResource(id = R.integer.white_noise_player_page_snap_ms)

  val isScrollInProgress = pagerState.isScrollInProgress
  // Reading the reload token here makes the remember below build a fresh Animatable whenever
  // playback is reloaded.
  val reloadKey = playbackState.reloadToken.longValue

  val playerEnterProgress = remember(playbackState, reloadKey) { Animatable(1f) }
  // When playback stops being playable the progress snaps to 0. When it becomes playable again it
  // eases back to 1 over 200 ms, which fades in the target page's background while the player is
  // entering.
  LaunchedEffect(playerEnterProgress, playbackState.isPlayable()) {
    if (playbackState.isPlayable()) {
      playerEnterProgress.animateTo(1f, animationSpec = tween(durationMillis = 200))
    } else {
      playerEnterProgress.snapTo(0f)
    }
  }

  // This is -1 when the playing scene is not in the list, and resolveTargetPage then returns null.
  val playbackSceneIndex = sceneOptions.indexOfFirst { it.sceneId == playbackState.currentSceneId }
  // This gate value starts at 0 and is set to sceneCount when the initial-scroll effect completes.
  val currentPageIndex = remember { mutableIntStateOf(0) }

  // A pending page is dropped whenever the playing scene or the scene count changes.
  val pendingPlayerPageIndex = remember(playbackState.currentSceneId, sceneCount) { mutableStateOf<Int?>(null) }
  val targetPlayerPageIndex = resolveTargetPage(
    pendingPageIndex = pendingPlayerPageIndex.value,
    currentPage = pagerState.currentPage,
    settledCurrentPage = pagerState.settledPage,
    playbackSceneIndex = playbackSceneIndex,
    sceneCount = sceneCount,
    isScrollInProgress = isScrollInProgress,
    isPlayerContentVisible = currentPageIndex.intValue == sceneCount,
  )
  // This runs after each applied composition and clears the pending page once the resolver has
  // settled on it, so it only bridges the gap until the pager arrives.
  SideEffect {
    if (pendingPlayerPageIndex.value == targetPlayerPageIndex) {
      pendingPlayerPageIndex.value = null
    }
  }
  val isUserDragging = pagerState.interactionSource.collectIsDraggedAsState()
  // dragState is called once each time a user drag starts, not while it continues.
  LaunchedEffect(isUserDragging.value) {
    if (isUserDragging.value) {
      dragState()
    }
  }
  // animateScrollToPage suspends, so the gate opens only after the scroll ends. A new count
  // cancels and restarts this effect, and the stale gate value differs from the new count until it
  // completes.
  LaunchedEffect(sceneCount) {
    if (sceneCount > 0) {
      pagerState.animateScrollToPage(coercedSelectedSceneIndex)
    }
    currentPageIndex.intValue = sceneCount
  }
  // These let the long-lived collector below read the newest count and callback without restarting
  // the flow.
  val latestSceneCount by rememberUpdatedState(sceneCount)
  val latestOnTrackPlayerCurrentPage by rememberUpdatedState(onTrackPlayerCurrentPageForDragBack)
  LaunchedEffect(pagerState) {
    // Settled pages are reported only while the gate is open, so the initial animated scroll is
    // never reported.
    snapshotFlow { pagerState.settledPage }.collect { page ->
      if (currentPageIndex.intValue == latestSceneCount) {
        latestOnTrackPlayerCurrentPage(page)
      }
    }
  }
  // targetPlayerPageIndex is not a key; its value from the composition that launched the effect is
  // used. Jumps happen without animation and are skipped while the user interacts or the gate is
  // closed.
  LaunchedEffect(pagerState, coercedSelectedSceneIndex, sceneCount, isUserInteracting, currentPageIndex.intValue, playerInfoDragProgress, playbackSceneIndex) {
    if (isUserInteracting || currentPageIndex.intValue != sceneCount) {
      return@LaunchedEffect
    }

    val targetPage = targetPlayerPageIndex ?: coercedSelectedSceneIndex
    if (pagerState.currentPage != targetPage) {
      pagerState.scrollToPage(targetPage)
    }
  }

  Box(
    modifier = modifier
      .fillMaxSize()
      .clipToBounds(),
  ) {
    // The video sits under the pager, so it shows through where the playing page's image is
    // transparent.
    WhiteNoiseVideoSurface(
      player = playbackState,
      modifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
          // 视频层只在播放场景所在的页上显示，并随分页滑动平移
          val anchorPage = pendingPlayerPageIndex.value ?: pagerState.currentPage
          // The video shows only when the gate is open, this pager's sceneId is the playing one,
          // and the anchor page wraps to the playback scene.
          val isPlaybackPageShown = currentPageIndex.intValue == sceneCount &&
            playbackState.currentSceneId == sceneId &&
            sceneCount > 0 &&
            anchorPage.mod(sceneCount) == playbackSceneIndex
          alpha = if (isPlaybackPageShown) 1f else 0f
          // With anchor 5, currentPage 5 and offset 0.3, the shift is -0.3 of the width, so the
          // video moves with the page being dragged.
          translationX = (anchorPage - pagerState.currentPage - pagerState.currentPageOffsetFraction) * size.width
        },
    )

    HorizontalPager(
      state = pagerState,
      modifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
          alpha = if (currentPageIndex.intValue == sceneCount) 1f else 0f
        },
      beyondViewportPageCount = 1,
      flingBehavior = PagerDefaults.flingBehavior(
        state = pagerState,
        snapAnimationSpec = tween(
          durationMillis = pageSnapAnimationDuration,
          easing = FastOutSlowInEasing,
        ),
      ),
      userScrollEnabled = isPagerScrollEnabled,
    ) { page ->
      if (sceneCount > 0) {
        // mod is never negative, so any page number wraps to a scene; with 3 scenes, page 7 shows
        // scene 1.
        val sceneOption = sceneOptions[page.mod(sceneCount)]
        val isTargetPage = if (targetPlayerPageIndex != null) {
          page == targetPlayerPageIndex
        } else {
          page == coercedSelectedSceneIndex
        }
        WhiteNoiseScenePageContent(
          sceneOption = sceneOption,
          isPlaying = playbackState.isPlayable() && sceneOption.sceneId == sceneId,
          isVisible = isTargetPage && !isScrollInProgress,
          showInfo = isPlayerPage,
          onClick = onTapToDismiss,
          useAlpha = isTargetPage && isPlayerEntering,
          onAction = { playerEnterProgress.value },
        )
      }
    }
  }

}

/**
 * The result is null when the gate is closed, there are no scenes, or the playing scene is not
 * listed; otherwise it is a page number that shows the playing scene.
 */
public fun resolveTargetPage(
  pendingPageIndex: Int?,
  currentPage: Int,
  settledCurrentPage: Int,
  playbackSceneIndex: Int,
  sceneCount: Int,
  isScrollInProgress: Boolean,
  isPlayerContentVisible: Boolean,
): Int? {
  if (!isPlayerContentVisible || sceneCount <= 0 || playbackSceneIndex !in 0 until sceneCount) {
    return null
  }

  // The first preference is the current page when idle and it already shows the scene; for
  // example, with 3 scenes, page 7 wraps to 1 and is kept if the playback index is 1.
  val targetPage = fun(): Int? {
    // 页码对场景数取非负模，场景数 <= 1 时恒为 0
    if (!isScrollInProgress &&
      (if (sceneCount <= 1) 0 else (currentPage % sceneCount + sceneCount) % sceneCount) == playbackSceneIndex
    ) {
      return currentPage
    }

    // 待定页码只在无限分页的有效页码范围内才沿用
    if (pendingPageIndex != null && pendingPageIndex in 0 until (if (sceneCount <= 1) 1 else sceneCount * 1000)) {
      // A pending page is reused only inside the first thousand cycles of page numbers and only if
      // it wraps to the playing scene.
      val pendingMod = if (sceneCount <= 1) 0 else (pendingPageIndex % sceneCount + sceneCount) % sceneCount
      if (pendingMod == playbackSceneIndex) {
        return pendingPageIndex
      }
    }

    // While scrolling, the settled page is the anchor so the target does not shift with the
    // in-flight page.
    val currentAnchor = if (isScrollInProgress) settledCurrentPage else currentPage
    return currentAnchor.nearestSceneCandidate(targetSceneIndex = playbackSceneIndex, sceneCount = sceneCount)
  }

  return targetPage()
}

/** The page nearest to this one that shows scene [targetSceneIndex] of [sceneCount]. */
private fun Int.nearestSceneCandidate(targetSceneIndex: Int, sceneCount: Int): Int {
  // base is the slot for the target scene in this page's own cycle, and the previous and next
  // cycles are the other candidates. For example, page 7 with 3 scenes and target 2 gives
  // candidates 5, 8 and 11 and picks 8. On a tie, minBy keeps the earlier, lower page. sceneCount
  // must be positive, since mod by zero throws.
  val base = this - this.mod(sceneCount) + targetSceneIndex
  return listOf(base - sceneCount, base, base + sceneCount).filter { it >= 0 }.minBy { kotlin.math.abs(it - this) }
}
