/*
 * Wraps an ExoPlayer that plays video on a TextureView and mirrors its status into Compose state.
 * Plain flags for foreground, play request and release feed isPlaybackAllowed. updatePlayback
 * starts or stops the player from those flags. updatePlayingState derives playableState and
 * isPlaying from the same flags, a rendered frame and a valid video size. setTextureView attaches
 * a view and a layout listener, and updateVideoLayout applies the aspect transform once both sizes
 * are known; loadMedia only sets the media item and leaves preparing to updatePlayback.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.ContentResolver
import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.whitenoise3.AssetCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class WhiteNoisePlayer(
    context: Context,
    val keepAlive: Boolean,
    val config: (Any?, Any?) -> Any?,
) {
    /**
     * Used by loadMedia to turn sourceUrl into a Uri; a file scheme marks the source as local.
     */
    val uriResolver = AssetCache::resolveUri
    val cacheInvalidator = AssetCache::invalidateCachedAsset
    val sceneId = mutableStateOf("")
    val reloadToken = mutableLongStateOf(0L)
    val appContext: Context = context.applicationContext
    /**
     * Main.immediate runs work at once when already on the main thread, and SupervisorJob stops
     * one failed child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var sourceUrl = ""
    val uiState = mutableStateOf(
        WhiteNoiseVideoRecoveryState(0, false),
    )
    val player: ExoPlayer = createWhiteNoiseVideoPlayer(appContext)
    @JvmField var textureView: TextureView? = null
    var videoWidth = 0
    var videoHeight = 0
    val isPlaying = mutableStateOf(false)
    val playableState = mutableStateOf(false)
    /**
     * frameRendered and videoSizeValid must both be true, along with permission to play and no
     * static backdrop, for playableState to become true; resetPlaybackState clears both.
     */
    var frameRendered = false
    var videoSizeValid = false
    /**
     * Geometry the transform was last applied for, so updateVideoLayout can skip a repeat; null
     * forces the next pass to apply it again.
     */
    var lastLayout: VideoSurfaceGeometry? = null
    var isLocalFile = false
    var retryJob: Job? = null
    var playWhenReady = false
    var isForeground = false
    var isLooping = false
    /**
     * Once true, setTextureView and updatePlayback return early, and updatePlayingState sets both
     * Compose flags to false.
     */
    var released = false
    val layoutListener = LayoutChangeListener(this)
    val listener = WhiteNoiseMediaSessionListener(this)

    init {
        player.addListener(listener)
    }

    fun setTextureView(view: TextureView) {
        // Attaching the same view again does nothing, so its layout listener is not added twice.
        if (released || textureView === view) return
        // Detaches from the old view so its layout changes stop reaching this player.
        textureView?.removeOnLayoutChangeListener(layoutListener)
        textureView = view
        // A new surface has no frame or layout yet, so readiness starts over.
        resetPlaybackState()
        view.isOpaque = false
        player.setVideoTextureView(view)
        view.addOnLayoutChangeListener(layoutListener)
        // Applies the transform right away in case the view has already been measured.
        updateVideoLayout()
    }

    // Playback needs the screen in front and either a play request or keep-alive.
    val isPlaybackAllowed: Boolean
        get() = isForeground && (playWhenReady || keepAlive)

    val recoveryState: WhiteNoiseVideoRecoveryState
        get() = uiState.value

    val currentSceneId: String
        get() = sceneId.value

    fun isPlayable(): Boolean = playableState.value

    fun resetPlaybackState() {
        frameRendered = false
        videoSizeValid = false
        lastLayout = null
        updatePlayingState()
    }

    fun loadMedia() {
        // Incremented on every load, so it changes even when the same sourceUrl is loaded again.
        reloadToken.longValue++
        resetPlaybackState()
        val uri = uriResolver(appContext, sourceUrl)
        isLocalFile = uri.scheme == ContentResolver.SCHEME_FILE
        // Only sets the item; updatePlayback prepares the player later, once it is idle.
        player.setMediaItem(MediaItem.fromUri(uri))
    }

    fun updatePlayingState() {
        playableState.value = !released && isPlaybackAllowed && !uiState.value.useStaticBackdrop &&
            frameRendered && videoSizeValid
        // A static backdrop counts as playing even when the player is not ready: with released
        // false and useStaticBackdrop true, isPlaying is true while playableState is false.
        isPlaying.value =
            !released &&
            (
                (player.playbackState == Player.STATE_READY && isPlayable()) ||
                    uiState.value.useStaticBackdrop
            )
    }

    fun updatePlayback() {
        if (released) return
        // Without permission to play, any pending retry is cancelled and the player is stopped so
        // it returns to idle; stop is skipped if the player is already idle.
        if (!isPlaybackAllowed) {
            retryJob?.cancel()
            retryJob = null
            player.playWhenReady = false
            resetPlaybackState()
            if (player.playbackState != Player.STATE_IDLE) {
                player.stop()
            }
            return
        }
        // A blank source or a static backdrop leaves the player as it is.
        if (sourceUrl.isBlank() || uiState.value.useStaticBackdrop) return
        // Prepares only from idle and only when no retry job is pending, so a scheduled retry
        // keeps control.
        if (retryJob == null && player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        // With keepAlive set and no play request, the player is prepared but stays paused, because
        // this follows playWhenReady rather than keepAlive.
        player.playWhenReady = playWhenReady
    }

    fun updateVideoLayout() {
        val view = textureView
        val snapshot =
            view?.let {
                VideoSurfaceGeometry(it.width, it.height, videoWidth, videoHeight)
            }
        // Any zero or negative size, such as a 0x0 view or a video size not yet known, clears
        // lastLayout and marks the size invalid.
        val applied =
            if (view == null ||
                snapshot == null ||
                snapshot.viewWidth <= 0 ||
                snapshot.viewHeight <= 0 ||
                snapshot.videoWidth <= 0 ||
                snapshot.videoHeight <= 0
            ) {
                lastLayout = null
                false
            } else if (snapshot == lastLayout) {
                // The geometry matches the last one applied, so the transform already on the view
                // still holds.
                true
            } else {
                // If the transform is not applied, lastLayout is cleared so the next call tries
                // again.
                applyAspectTransform(
                    view,
                    videoWidth,
                    videoHeight,
                ).also { transformed -> lastLayout = if (transformed) snapshot else null }
            }
        videoSizeValid = applied
        updatePlayingState()
    }
}
