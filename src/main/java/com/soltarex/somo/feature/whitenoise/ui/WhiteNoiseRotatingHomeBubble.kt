/*
 * Shows the white noise home bubble, which rotates between a playing bubble with the online count,
 * an unlock bubble and a listening bubble that recommends a scene. Each recomposition derives the
 * state to show from unlockSceneId, a timed hint loop and onlineCount. The state goes to
 * showBubble and drives a vertical slide-and-fade switch in AnimatedContent. Every click is logged
 * through trackBubbleClick before the caller's onClick or onChange runs.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import bubble.barType
import bubble.showBubble
import app.whitenoise2.SceneSelector
import app.whitenoise2.WhiteNoiseHomeData
import whitenoise.WhiteNoiseScene
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import kotlinx.coroutines.delay
import java.util.Collections
import kotlin.random.Random

@Composable

fun WhiteNoiseRotatingHomeBubble(
    homeData: WhiteNoiseHomeData,
    activeSceneId: String,
    audioFocusId: Int,
    musicPlaying: Boolean,
    onlineCount: String?,
    playingSceneId: String?,
    onChange: (WhiteNoiseScene) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
    unlockSceneId: String?,
    isForeground: Boolean
) {
    // Kept until activeSceneId or categories change, so the random pick stays stable across
    // recompositions. The active scene wins if it is locked but unlockable; otherwise
    // SceneSelector picks, and a null result turns the hint off.
    val availableUnlockScene = remember(activeSceneId, homeData.categories) {
        homeData.categories.values.flatten().firstOrNull {
            it.id == activeSceneId && !it.isUnlocked && it.canUnlock
        } ?: SceneSelector.pickRandom(homeData.categories, Random.Default)
    }
    val fallbackPlayingScene = homeData.categories.values.asSequence().flatten().firstOrNull { it.id == playingSceneId }
    val fallbackScene = (homeData.catalog.hiddenScenes + homeData.catalog.regularScenes).firstOrNull { it.id == playingSceneId }
    // Matched on unlockSceneId rather than playingSceneId.
    val ownedPlayingScene = homeData.categories.values.asSequence().flatten().firstOrNull { it.id == unlockSceneId }
    // The hint runs only while music plays, a candidate scene exists and no unlock is pending.
    val supportsUnlockHint = musicPlaying && availableUnlockScene != null && unlockSceneId == null

    val variantA = remember { mutableStateOf(false) }
    // Restarts whenever supportsUnlockHint flips. While it is true, the loop waits 10 s, then
    // shows the hint for 7.5 s, repeating on a 17.5 s cycle until the key changes or the bubble
    // leaves composition.
    LaunchedEffect(key1 = supportsUnlockHint) {
        if (!supportsUnlockHint) {
            variantA.value = false
            return@LaunchedEffect
        }
        while (true) {
            delay(10_000L)
            variantA.value = true
            delay(7_500L)
            variantA.value = false
        }
    }

    // Order matters: a pending unlock wins, then the hint window, then a non-null count. For
    // example, with music playing and onlineCount "12", the bubble shows PLAYING for 10 s and then
    // UNLOCK_AVAILABLE for 7.5 s.
    val presentation = when {
        unlockSceneId != null -> WhiteNoisePlayState.UNLOCK_AVAILABLE
        supportsUnlockHint && variantA.value -> WhiteNoisePlayState.UNLOCK_AVAILABLE
        onlineCount != null -> WhiteNoisePlayState.PLAYING
        else -> WhiteNoisePlayState.LISTENING
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    showBubble(
        state = presentation,
        isForeground = isForeground,
        diff = false
    )

    // Exit slide distance converted to pixels with the current density.
    val exitOffsetPx = with(LocalDensity.current) { 10.dp.roundToPx() }
    // Going to LISTENING, the new content rises from half its height below while the old one fades
    // out 10dp upward. Any other target drops in from above and pushes the old content down.
    // Fade-in takes 180 ms and fade-out 160 ms.
    AnimatedContent(
        targetState = presentation,
        modifier = modifier,
        transitionSpec = {
            if (targetState == WhiteNoisePlayState.LISTENING) {
                (fadeIn(animationSpec = tween(durationMillis = 180)) +
                    slideInVertically(animationSpec = tween(durationMillis = 180)) { it / 2 }) togetherWith
                    (fadeOut(animationSpec = tween(durationMillis = 160)) + slideOutVertically(animationSpec = tween(durationMillis = 160)) { -exitOffsetPx })
            } else {
                (fadeIn(animationSpec = tween(durationMillis = 180)) +
                    slideInVertically(animationSpec = tween(durationMillis = 180)) { -it / 2 }) togetherWith
                    (fadeOut(animationSpec = tween(durationMillis = 160)) + slideOutVertically(animationSpec = tween(durationMillis = 160)) { exitOffsetPx })
            }
        },
        contentAlignment = Alignment.TopStart,
        label = "whiteNoiseHomeBubbleRotation"
    ) { state ->
        when (state) {
            WhiteNoisePlayState.PLAYING -> PlayingBubble(
                title = onlineCount,
                audioFocusId = audioFocusId,
                onClick = {
                    trackBubbleClick(state, false)
                    onClick()
                }
            )

            // The title falls back from the pending unlock scene to the playing scene in
            // categories, then to the catalog lists, and may end up null.
            WhiteNoisePlayState.UNLOCK_AVAILABLE -> UnlockBubble(
                title = ownedPlayingScene?.name
                    ?: fallbackPlayingScene?.name
                    ?: fallbackScene?.name,
                unlockSceneId = unlockSceneId,
                lifecycleOwner = lifecycleOwner,
                onClick = {
                    trackBubbleClick(state, false)
                    onClick()
                }
            )

            else -> ListeningBubble(
                scene = availableUnlockScene,
                isForeground = isForeground,
                onClick = { target ->
                    trackBubbleClick(WhiteNoisePlayState.LISTENING, true)
                    onChange(target)
                }
            )
        }
    }
}

/**
 * Always logs the bubble click. Listening clicks also log a recommendation bar event tagged with
 * barType of the passed state.
 */
fun trackBubbleClick(state: WhiteNoisePlayState, listening: Boolean) {
    UbaTracker.trackClick(
        eventCode = 118218,
        pageId = "white_noise_main_page",
        regionId = "main_listen_time_unlock_bubble"
    )
    if (listening) {
        UbaTracker.trackClick(
            eventCode = 124832,
            pageId = "white_noise_main_page",
            regionId = "main_wn_recommend_status_bar",
            params = Collections.singletonMap("bar_type", barType(state))
        )
    }
}
