/*
 * Composes the home screen inside a constrained box, layering a wallpaper, a greeting with an
 * entry panel, a top button row and an optional upgrade sheet. A bundled wallpaper is picked from
 * the theme and the index and sized to the larger of the layout and the window. A remembered
 * effect object then fills a shared wallpaper state. That state's resolved flag, together with
 * isActive and the view model's greeting view state, feeds a remembered task that is launched for
 * the view model. The same flag also gates when the first-draw callback may fire. The class
 * implements Function3 so the composable lambda can be invoked as a plain three-argument
 * function.
 */
package app.home

import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.chat.HomeEntryPanel
import app.launch.EnterTransitionLambda
import app.util.ComposeUtils
import app.home.state.HomeUiState
import app.home.state.HomeWallpaperCache
import app.home.state.SomoMainUiState
import com.soltarex.somo.StateUpdateAction
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.music.BackgroundMusicButton
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.basework.common.ui.toast.ToastActionCallback
import com.soltarex.somo.feature.home.model.OldVersionUpgradeConfig
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import com.soltarex.somo.feature.whitenoise.ui.CoroutineTask
import kotlin.jvm.functions.Function3

/**
 * Holds everything the content reads as fields. Mutable states passed in are read during
 * composition, so writes to them from outside trigger recomposition here.
 */
class HomeScreenContent(
    @JvmField val wallpaperIndex: Int,
    @JvmField val isDarkTheme: Boolean,
    @JvmField val viewModel: SomoMainViewModel,
    @JvmField val alphaAnimatable: Animatable<Float, AnimationVector1D>,
    @JvmField val isGreetingVisible: MutableState<Boolean>,
    @JvmField val selectedTip: MutableState<GreetingContent?>,
    @JvmField val greetingState: State<*>,
    @JvmField val onClick: () -> Unit,
    @JvmField val tipState: MutableState<HomeWallpaperCache?>,
    @JvmField val isActive: MutableState<Boolean>,
    @JvmField val greetingStateHolder: State<SomoMainUiState>,
    @JvmField val defaultTip: GreetingContent?,
    @JvmField val onPrimaryClick: () -> Unit,
    @JvmField val onSecondaryClick: () -> Unit,
    @JvmField val onTertiaryClick: () -> Unit,
    @JvmField val enabled: Boolean,
    @JvmField val onHistoryClick: () -> Unit,
    @JvmField val upgradeConfigState: MutableState<OldVersionUpgradeConfig?>,
    @JvmField val context: Context
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    /**
     * The asset index is wallpaperIndex minus one, clamped at zero and wrapped by the list size.
     * Index 1 gives asset 0, index 0 or below also gives 0, and index 5 with three assets gives 4
     * % 3 = 1. A non-null tipState both allows the network wallpaper and supplies its URL.
     */
    private val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        val context = LocalContext.current
        val appContext = context.applicationContext
        val cachedWallpaperUrl = tipState.value?.url
        val allowNetworkWallpaper = tipState.value != null
        val availableAssets = if (isDarkTheme) nightBackgroundImages else lightBackgroundImages
        val availableSize = wallpaperIndex - 1
        val selectedAsset = availableAssets[(if (availableSize < 0) 0 else availableSize) % availableAssets.size]
        val intSize = constraints.maxWidth
        val intSize2 = constraints.maxHeight
        // Wallpaper size: at least the layout size and the largest window size, never below one pixel.
        val rememberedPixelSize = remember(appContext, cachedWallpaperUrl, selectedAsset, intSize, intSize2) {
            // Display metrics are the fallback when window metrics are unavailable, either before
            // API 30 or when the lookup fails.
            context.resources.displayMetrics
                .let { displayMetrics ->
                    val windowMetricsBounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Looking up the window service or its maximum metrics may throw at
                        // runtime, which is caught so sizing falls back to the display metrics
                        // instead of crashing composition.
                        try {
                            context.getSystemService(
                                WindowManager::class.java
                            )?.maximumWindowMetrics?.bounds
                        } catch (e: RuntimeException) {
                            // A null result here routes both dimensions to the display metrics
                            // below.
                            null
                        }
                    } else {
                        // maximumWindowMetrics exists only from API 30, so older devices always
                        // use display metrics.
                        null
                    }
                    // Each side takes the larger of the layout constraint and the window size,
                    // with a floor of 1. For a 1080x2000 layout in a 1080x2400 window the result
                    // is 1080x2400. A 0x0 layout with 0x0 metrics gives 1x1.
                    IntSize(
                        java.lang.Math.max(intSize, java.lang.Math.max((windowMetricsBounds?.width() ?: displayMetrics.widthPixels), 1)),
                        java.lang.Math.max(intSize2, java.lang.Math.max((windowMetricsBounds?.height() ?: displayMetrics.heightPixels), 1))
                    )
                }
        }
        val wallpaperState = remember(
            appContext,
            cachedWallpaperUrl,
            allowNetworkWallpaper,
            selectedAsset,
            rememberedPixelSize
        ) {
            // Whenever any key changes, a new default HomeWallpaperState replaces the old one, so
            // a bitmap or resolved flag from a previous URL, asset or size is never carried over.
            mutableStateOf(HomeWallpaperState())
        }
        val wallpaperEffect = remember(
            allowNetworkWallpaper,
            appContext,
            rememberedPixelSize,
            wallpaperState,
            selectedAsset,
            cachedWallpaperUrl
        ) {
            // Built with the same inputs as the DisposableEffect keys below. A key change
            // therefore disposes the old effect and starts this new one against the fresh state
            // object.
            HomeWallpaperEffect(
                allowNetworkWallpaper,
                appContext,
                rememberedPixelSize,
                selectedAsset,
                cachedWallpaperUrl,
                wallpaperState
            )
        }
        DisposableEffect(
            appContext,
            cachedWallpaperUrl,
            allowNetworkWallpaper,
            selectedAsset,
            rememberedPixelSize,
            effect = wallpaperEffect
        )
        val updatedGreetingActive = rememberUpdatedState(
            isActive.value && greetingStateHolder.value.viewState == HomeUiState.GREETING && wallpaperState.value.resolved
        )
        val greetingVisibilityLink = remember(
            viewModel,
            alphaAnimatable,
            isGreetingVisible,
            updatedGreetingActive,
            greetingState,
            selectedTip
        ) {
            // updatedGreetingActive comes from rememberUpdatedState, so the task always reads the
            // latest activity value without being rebuilt when that value flips. It is recreated
            // only when one of the listed objects changes identity.
            CoroutineTask(
                viewModel = viewModel,
                alphaAnimatable = alphaAnimatable,
                isGreetingVisible = isGreetingVisible,
                updatedGreetingActive = updatedGreetingActive,
                greetingState = greetingState,
                selectedTip = selectedTip
            )
        }
        LaunchedEffect(viewModel, greetingVisibilityLink)
        val screenContent = Modifier.fillMaxSize()
        Box(
            modifier = ComposeUtils.onFirstContentDrawn(
                modifier = screenContent,
                show = isGreetingVisible.value && wallpaperState.value.resolved,
                onFirstDraw = onClick
            ).graphicsLayer(remember(alphaAnimatable) { EnterTransitionLambda(alphaAnimatable, 1) }),
            contentAlignment = Alignment.TopStart
        ) {
            // The platform bitmap is wrapped on every recomposition. Null means the wallpaper has
            // not produced an image yet.
            val bitmap: ImageBitmap? = wallpaperState.value.bitmap?.asImageBitmap()
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = "\u58c1\u7eb8",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Until a bitmap exists, a full black box fills the background so the overlays
                // never sit on an empty frame.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                )
            }
            // The bottom overlay is padded above the navigation bar so the entry panel stays clear
            // of system gestures.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.BottomStart
            ) {
                // Content is inset 16dp at the sides and 42dp from the bottom, stacking the
                // greeting above the panel.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 42.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // While the greeting is visible, the fixed defaultTip is shown. Otherwise the
                    // tip currently held in selectedTip is shown.
                    val activeTip = if (isGreetingVisible.value) defaultTip else selectedTip.value
                    if (activeTip != null) {
                        // With no tip, the section is skipped entirely, and the spacer alone
                        // separates nothing from the panel.
                        GreetingSection(activeTip = activeTip)
                    }
                    // A fixed 24dp gap keeps the panel in the same place whether or not a greeting
                    // is shown.
                    Spacer(modifier = Modifier.height(24.dp))
                    // The panel's playing state comes straight from the enabled constructor flag,
                    // and its three actions map to the primary, secondary and tertiary callbacks.
                    HomeEntryPanel(
                        onPlayClick = onPrimaryClick,
                        onStopClick = onSecondaryClick,
                        onMoreVoicesClick = onTertiaryClick,
                        modifier = Modifier.fillMaxWidth(),
                        isPlaying = enabled
                    )
                }
            }
            // The top overlay is padded below the status bar and anchors its row to the top end.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopEnd
            ) {
                // The row sits 16dp from the top and end edges.
                val buttonRow = Modifier.padding(top = 16.dp, end = 16.dp)
                Row(
                    modifier = buttonRow,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The music button appears first, to the left of the history button, with 8dp
                    // between them.
                    BackgroundMusicButton(source = "home_page", eventId = 115465)
                    // Keyed on onHistoryClick, so the wrapped callback is rebuilt only when the
                    // click handler changes, not on every recomposition.
                    val historyAction = remember(onHistoryClick) { ToastActionCallback(onHistoryClick, 10) }
                    // A null tint leaves the history icon in its own drawable colours.
                    SomoGlassButton(
                        icon = painterResource(R.drawable.icon_history),
                        text = "情绪轨迹",
                        onClick = historyAction,
                        iconSize = 18.dp,
                        iconTint = null
                    )
                }
            }
        }
        val currentUpgradeConfig = upgradeConfigState.value
        if (currentUpgradeConfig != null) {
            // Remembered without keys, so the action lives as long as this branch stays composed.
            // Once the config becomes null the branch leaves composition and the action is
            // discarded.
            val upgradeAction = remember {
                StateUpdateAction(upgradeConfigState, 2)
            }
            // Keyed on the context passed to the constructor rather than LocalContext, so a
            // different constructor context rebuilds the dismiss action.
            val cancelAction = remember(this@HomeScreenContent.context) {
                DismissRunnable(this@HomeScreenContent.context, upgradeConfigState, 0)
            }
            // The sheet is composed after the Box, so it is drawn above the whole screen while a
            // config is present.
            OldVersionUpgradeSheet(currentUpgradeConfig, upgradeAction, cancelAction)
        }
    }

    /**
     * The Compose compiler turns the content lambda into a function of receiver, composer and
     * change flags. The cast relies on that shape to forward all three arguments unchanged.
     */
    override fun invoke(
        p1: BoxWithConstraintsScope,
        p2: Composer,
        p3: Int
    ) {
        // A composable lambda runs as a function of its receiver, the composer and the change flags.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as (BoxWithConstraintsScope, Composer, Int) -> Unit).invoke(p1, p2, p3)
    }
}
