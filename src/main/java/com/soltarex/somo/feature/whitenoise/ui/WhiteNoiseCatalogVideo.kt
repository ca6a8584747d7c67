/*
 * Shows a catalog video for a scene only while its card is on screen, the host lifecycle is
 * resumed, video is enabled, the scene is unlocked and it has a non-blank URL.
 * WhiteNoiseCatalogVideo tracks those conditions in Compose state and mounts CachedCatalogVideo
 * under a key. That composable resolves the URL to a local File through buildMindfulnessPage and
 * hands it to CatalogPreviewSurface. One recovery state is shared by the loader and the
 * player-event handler: its retry count restarts the load, and its static-backdrop flag drops the
 * video. CatalogPreviewSurface keeps the view transparent until firstFrameReady turns true, then
 * fades it in.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.soltarex.somo.basework.common.livephoto.LivePhotoCallback
import app.whitenoise2.CardSize
import whitenoise.PlayerUiState
import java.io.File

private const val HERO_FOUR_LEAF_AVD_SIZE_DP = 179.88f

@Composable
internal fun WhiteNoiseCatalogVideo(
    scene: PlayerUiState,
    videoEnabled: Boolean,
    videoSizeDp: Float,
    modifier: Modifier,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeded from the current lifecycle state, so a card entering an already resumed screen can
    // show video without waiting for an ON_RESUME event.
    val resumed = remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    val visible = remember { mutableStateOf(false) }
    val refreshToken = remember(lifecycleOwner) { mutableIntStateOf(0) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Bumping the token changes the key below, so each resume rebuilds the video
                    // subtree with fresh remembered state instead of reusing the one from before
                    // the pause.
                    refreshToken.intValue += 1
                    resumed.value = true
                }
                // Both pause and stop clear the flag, which removes the video from composition
                // until the next resume.
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_PAUSE -> resumed.value = false
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    Box(
        modifier = modifier.onGloballyPositioned { coordinates ->
            val bounds = coordinates.parentLayoutCoordinates?.boundsInWindow() ?: coordinates.boundsInWindow()
            // The card counts as visible when its window bounds intersect its parent's; with no
            // parent it is compared with itself.
            val next = bounds.overlaps(coordinates.boundsInWindow())
            // Writing only on change avoids invalidating readers of this state on every layout
            // pass.
            if (visible.value != next) {
                visible.value = next
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        val url = scene.videoUrl
        if (videoEnabled && resumed.value && visible.value && scene.isUnlocked && !url.isNullOrBlank()) {
            key(lifecycleOwner, refreshToken.intValue, scene.id, url) {
                CachedCatalogVideo(
                    scene = scene,
                    videoUrl = url,
                    sizeDp = videoSizeDp,
                )
            }
        }
    }
}

@Composable
internal fun CachedCatalogVideo(
    scene: PlayerUiState,
    videoUrl: String,
    sizeDp: Float,
) {
    val context = LocalContext.current.applicationContext
    val recovery = remember { mutableStateOf(WhiteNoiseVideoRecoveryState()) }
    // Once recovery asks for the static backdrop, nothing is composed and no further load is
    // started.
    if (recovery.value.useStaticBackdrop) return
    // A new retryCount discards the previous produceState and starts the load again.
    key(recovery.value.retryCount) {
        val cachedFile by produceState<File?>(
            initialValue = null,
            context,
            videoUrl,
        ) {
            // The recovery state object itself is passed so the loader can update it; the surface
            // appears only once this yields a non-null file.
            value = buildMindfulnessPage(
                context = context,
                url = videoUrl,
                recoveryState = recovery,
            )
        }
        cachedFile?.let { file ->
            CatalogPreviewSurface(
                surfaceKey = "catalog-preview:${scene.id}",
                uri = Uri.fromFile(file),
                modifier = if (scene.id == "rainy_four_leaf_clover" && scene.cardStyle == CardSize.HERO) {
                    // Fixed-size box for the hero animation, scaled to the requested card size.
                    val heroScale = sizeDp / HERO_FOUR_LEAF_AVD_SIZE_DP
                    // heroScale is sizeDp divided by 179.88, so a 179.88 dp card draws at scale 1
                    // and an 89.94 dp card at 0.5; requiredSize ignores the parent's constraints,
                    // and the outer Box centres the result.
                    Modifier
                        .requiredSize(width = (1.7706804f * sizeDp).dp, height = (3.8364742f * sizeDp).dp)
                        .graphicsLayer {
                            scaleX = heroScale
                            scaleY = heroScale
                        }
                } else {
                    Modifier.fillMaxSize()
                },
                onEvent = remember( context, videoUrl, recovery ) {
                    { event: Any -> handlePlayerEvent( context = context, sceneId = videoUrl, recoveryState = recovery, event = event, ) }
                },
            )
        }
    }
}

@Composable
internal fun CatalogPreviewSurface(
    surfaceKey: String,
    uri: Uri,
    modifier: Modifier,
    onEvent: (Any) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val firstFrameReady = remember { mutableStateOf(false) }
    val surfaceAlpha = remember { Animatable(0f) }
    // Keyed on the flag, so false snaps straight back to transparent and true runs the fade-in
    // from wherever the animation stands.
    LaunchedEffect(firstFrameReady.value) {
        if (firstFrameReady.value) surfaceAlpha.animateTo(1f) else surfaceAlpha.snapTo(0f)
    }
    val callback = remember( surfaceKey, uri, lifecycleOwner, onEvent ) {
        // The same firstFrameReady state is shared with the callback, so the callback can drive
        // the fade.
        LivePhotoCallback( key = surfaceKey, sourceUri = uri, lifecycleOwner = lifecycleOwner, onEvent = onEvent, firstFrameReady = firstFrameReady, )
    }
    AndroidView(
        factory = callback,
        modifier = modifier.graphicsLayer {
            // Read inside the layer block, so alpha changes redraw the view without recomposing;
            // it stays 0 until the first frame is reported.
            alpha = if (firstFrameReady.value) surfaceAlpha.value else 0f
        },
        onRelease = { view -> view.release() },
    )
}
