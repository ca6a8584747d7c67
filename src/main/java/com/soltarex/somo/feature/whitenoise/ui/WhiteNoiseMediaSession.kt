package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * The muted, looping video of a scene (the player's backdrop, the catalog's preview): [sourceUrl]
 * is loaded from the asset cache or the network, plays while the screen is resumed and [autoPlay]
 * holds, and is released when it leaves the composition. (WhiteNoiseMediaSessionKt.java is its
 * compiled form.)
 */
@Composable
fun rememberWhiteNoiseMediaSession(
    context: Context,
    sceneId: String,
    sourceUrl: String,
    autoPlay: Boolean,
    onEvent: (Any?, Any?) -> Any? = { _, _ -> Unit },
): WhiteNoisePlayer {
    val currentOnEvent by rememberUpdatedState(onEvent)
    val player = remember(context.applicationContext) {
        WhiteNoisePlayer(context.applicationContext, false) { name, value -> currentOnEvent(name, value) }
    }
    // Set in the composition that brings the scene, so the pager's page of the playing scene
    // follows a switch at once (set one composition late, it scrolled the pager back).
    remember(player, sceneId) { player.sceneId.value = sceneId }
    LaunchedEffect(player, sceneId, sourceUrl) {
        player.sourceUrl = sourceUrl
        player.uiState.value = WhiteNoiseVideoRecoveryState(0, false)
        if (sourceUrl.isNotBlank()) player.loadMedia()
        player.updatePlayback()
    }
    LaunchedEffect(player, autoPlay) {
        player.playWhenReady = autoPlay
        player.updatePlayback()
    }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(player, owner) {
        val observer = LifecycleEventObserver { _, _ ->
            player.isForeground = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            player.updatePlayback()
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    DisposableEffect(player) {
        onDispose {
            player.released = true
            player.retryJob?.cancel()
            player.player.release()
        }
    }
    return player
}

/** The player's TextureView; it shows once the first frame is drawn at the video's size. */
@Composable
fun WhiteNoiseVideoSurface(player: WhiteNoisePlayer, modifier: Modifier) {
    AndroidView(
        factory = { TextureView(it) },
        modifier = modifier.alpha(if (player.isPlayable()) 1f else 0f),
        update = { player.setTextureView(it) },
    )
}
