/*
 * Composables that show a still image loaded through Glide and, when a video path is given, lay a
 * player view over it that fades in once its video is prepared. Playback can start from a long
 * press on the image (and stops on release), from a tap on the live icon, or from an autoplay
 * effect. Each start first passes a shared playback gate, built from the lifecycle state and the
 * current-page flag. stopPlayback resets the gate, job, listener and visual state together, and it
 * runs on leaving the page, on lifecycle pauses, on video completion and on disposal. A static
 * variant shows the image and icon without any player.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.basework.common.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "LivePhotoPlayerView"

/**
 * 实况照片播放视图
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LivePhotoPlayerView(
    path: String,
    videoPath: String?,
    autoPlay: Boolean = false,
    showIcon: Boolean = true,
    isCurrentPage: Boolean = true,
    onTap: (() -> Unit)? = null,
    onLivePlayTap: (() -> Unit)? = null,
    onLiveLongPressPlay: (() -> Unit)? = null,
    onAutoPlayTriggered: (() -> Unit)? = null,
    cornerRadius: Dp = 0.dp,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val view = LocalView.current
    val coroutineScope = rememberCoroutineScope()
    // Held as updated state so the gate's lambdas created once below always read the latest page
    // flag and lifecycle owner instead of the values from the first composition.
    val isCurrentPageState = rememberUpdatedState(isCurrentPage)
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleOwnerState = rememberUpdatedState(lifecycleOwner)

    // Remembered without keys, so one gate lives for the whole composition; its two lambdas are
    // re-evaluated on each check rather than captured as values.
    val playbackGate = remember {
        LivePhotoPlaybackGate(
            { lifecycleOwnerState.isResumed() },
            { isCurrentPageState.value }
        )
    }

    // Seeded from the owner's current state and re-seeded when the owner changes; the lifecycle
    // observer keeps it in step afterwards.
    var isResumedState by remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    // Incremented each time the owner leaves RESUMED from a resumed state; it is only read as a
    // key of the autoplay effect, to relaunch it.
    var resumeCount by remember { mutableIntStateOf(0) }

    val hasVideo = !videoPath.isNullOrEmpty()
    // Kept as a State object as well as a delegate because the holder itself is handed to the
    // top-level doPlayLivePhoto helper along with iconVisibleState.
    val playerState = remember { mutableStateOf<ILivePhotoPlayer?>(null) }
    var player by playerState
    var playerListener by remember { mutableStateOf<LivePhotoPlayerListener?>(null) }
    var isVideoReady by remember { mutableStateOf(false) }
    var videoAlpha by remember { mutableStateOf(0f) }
    val iconVisibleState = remember { mutableStateOf(true) }
    var iconVisible by iconVisibleState
    var contentScale by remember { mutableStateOf(1f) }
    var playJob by remember { mutableStateOf<Job?>(null) }
    var autoPlayJob by remember { mutableStateOf<Job?>(null) }
    // Reset to false whenever autoPlay, the page flag or the video path changes, so autoplay may
    // fire once more after, for example, returning to this page.
    var autoPlayTriggered by remember(autoPlay, isCurrentPage, videoPath) { mutableStateOf(false) }

    // Keyed on videoPath: a new path yields a new owner, which disposes the effects and gesture
    // handlers keyed on the old one and builds a new player.
    val playerOwner = remember(videoPath) { LivePhotoPlayerOwner() }

    val animatedAlpha by animateFloatAsState(
        targetValue = videoAlpha,
        animationSpec = tween(200),
        label = "videoAlpha"
    )

    val iconAlpha by animateFloatAsState(
        targetValue = if (iconVisible) 1f else 0f,
        animationSpec = tween(250),
        label = "iconAlpha"
    )

    // Growing uses 600 ms and returning uses 300 ms, e.g. a target of 1.05 eases up over 600 ms,
    // while a reset to 1f eases back over 300 ms.
    val animatedScale by animateFloatAsState(
        targetValue = contentScale,
        animationSpec = tween(
            durationMillis = if (contentScale > 1f) 600 else 300,
            easing = FastOutSlowInEasing
        ),
        label = "contentScale"
    )

    // Creates a player only when a video path is present, so a still-only photo has a null player
    // and no overlay view.
    DisposableEffect(playerOwner) {
        val newPlayer = if (hasVideo) LivePhotoPlayerFactory.create(context) else null
        playerOwner.replace(newPlayer)
        player = newPlayer

        onDispose {
            // The gate is invalidated before jobs are cancelled and the owner is emptied, so any
            // listener callback or coroutine still in flight fails its gate check instead of
            // touching the old player.
            playbackGate.invalidate()
            autoPlayJob?.cancel()
            autoPlayJob = null
            playJob?.cancel()
            playJob = null
            playerListener = null
            playerOwner.replace(null)
            isVideoReady = false
            videoAlpha = 0f
            contentScale = 1f
        }
    }

    // Setters are passed as lambdas because delegated local vars cannot be passed by reference;
    // the helper then writes the same state this composable reads.
    fun stopPlayback() {
        resetPlaybackState(
            playbackGate = playbackGate,
            playJob = { playJob },
            setPlayJob = { playJob = it },
            setPlayerListener = { playerListener = it },
            player = { player },
            setVideoReady = { isVideoReady = it },
            setVideoAlpha = { videoAlpha = it },
            setContentScale = { contentScale = it },
            setIconVisible = { iconVisible = it }
        )
    }

    // Re-registered when the lifecycle owner or player owner changes; disposing it also cancels
    // autoplay and stops playback.
    DisposableEffect(lifecycleOwner, playerOwner) {
        observeLifecycleForStop(
            lifecycleOwner = lifecycleOwner,
            stopPlayback = ::stopPlayback,
            autoPlayJob = { autoPlayJob },
            isResumedState = { isResumedState },
            setResumedState = { isResumedState = it },
            resumeCount = { resumeCount },
            setResumeCount = { resumeCount = it }
        )
    }

    LaunchedEffect(isCurrentPage) {
        if (!isCurrentPage) stopPlayback()
    }

    // Listener callbacks and the launched start each compare the gate against the generation read
    // here and check that the player is still the same instance, so a replaced player or a stopped
    // session cannot flip the UI or start playback.
    fun setupListenerAndPlay(livePlayer: ILivePhotoPlayer, localVideoPath: String) {
        val generation = playbackGate.generation
        val listener = object : LivePhotoPlayerListener {
            override fun onPrepared() {
                if (!playbackGate.allows(generation) || player !== livePlayer) return
                isVideoReady = true
                videoAlpha = 1f
                iconVisible = false
            }

            override fun onComplete() {
                if (!playbackGate.allows(generation) || player !== livePlayer) return
                stopPlayback()
            }
        }
        playerListener = listener
        livePlayer.setListener(listener)

        coroutineScope.launch {
            // Also bails out if another setup or a stop replaced or cleared the listener between
            // registration and this coroutine running.
            if (!playbackGate.allows(generation) || player !== livePlayer || playerListener !== listener) {
                return@launch
            }
            // Data source and prepare are skipped for an already prepared player, so a replay only
            // calls start.
            if (!livePlayer.isPrepared()) {
                livePlayer.setDataSource(context, localVideoPath)
                livePlayer.prepare()
            }
            livePlayer.start()
        }
    }

    // Does nothing without a player or video, when the gate is closed, or once isVideoReady is
    // set, so repeated taps during playback do not restart it.
    fun doPlayLivePhoto() {
        val currentPlayer = player ?: return
        if (!playbackGate.allows() || videoPath.isNullOrEmpty() || isVideoReady) return

        // Only the newest play attempt is kept; an earlier unfinished attempt is cancelled.
        playJob?.cancel()

        val generation = playbackGate.generation
        playJob = coroutineScope.launch {
            // A RedPlayer that can't load its library gives way to ExoPlayer there.
            doPlayLivePhoto(playbackGate, generation, currentPlayer, context, videoPath, playerOwner,
                ::stopPlayback, ::setupListenerAndPlay, playerState, iconVisibleState)
        }
    }

    LaunchedEffect(autoPlay, isCurrentPage, videoPath, isResumedState, resumeCount) {
        // Returns at once when autoplay is off, there is no video, it already fired for the
        // current keys, or the gate is closed; isResumedState and resumeCount in the keys relaunch
        // it after a pause that cancelled it before it fired.
        if (!autoPlay || !hasVideo || autoPlayTriggered || !playbackGate.allows()) return@LaunchedEffect
        val generation = playbackGate.generation
        val thisJob = coroutineContext[Job]
        autoPlayJob = thisJob
        try {
            // After the 100 ms wait the gate is checked again with the generation captured before
            // it, so a stop or page change during the wait cancels the autoplay.
            delay(100)
            if (playbackGate.allows(generation)) {
                autoPlayTriggered = true
                onAutoPlayTriggered?.invoke()
                doPlayLivePhoto()
            }
        } finally {
            // Cleared only if no newer run of this effect has stored its own job in the meantime.
            if (autoPlayJob == thisJob) {
                autoPlayJob = null
            }
        }
    }

    // Clipping is needed either way because the image and video layers can be scaled above 1 by
    // graphicsLayer and would otherwise draw past the box.
    val boxModifier = if (cornerRadius > 0.dp) {
        modifier.clip(RoundedCornerShape(cornerRadius))
    } else {
        modifier.clipToBounds()
    }

    Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
        GlideImage(
            model = path,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = animatedScale
                    scaleY = animatedScale
                }
                .pointerInput(hasVideo, playerOwner, onTap) {
                    // 短按触发 onTap，长按播放实况视频，松手后停止
                    awaitEachGesture {
                        awaitFirstDown()
                        var cancelled = false
                        // withTimeoutOrNull returns null both on timeout and when the wait ends in
                        // cancellation, so the cancelled flag tells a consumed gesture apart from
                        // a real long press.
                        val up = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                            waitForUpOrCancellation().also { if (it == null) cancelled = true }
                        }
                        if (cancelled) return@awaitEachGesture
                        // Release before the long-press timeout counts as a tap and never starts
                        // playback.
                        if (up != null) {
                            onTap?.invoke()
                            return@awaitEachGesture
                        }
                        if (!hasVideo || !playbackGate.allows()) return@awaitEachGesture
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        onLiveLongPressPlay?.invoke()
                        doPlayLivePhoto()
                        // Playback lasts only while the finger stays down; release or cancellation
                        // both stop it.
                        waitForUpOrCancellation()
                        stopPlayback()
                    }
                },
            contentScale = ContentScale.Crop
        ) { builder ->
            builder.applyDiskCacheAll()
        }

        // Copied to a local val so it can be smart-cast; key() makes a new player instance get a
        // new AndroidView, since the factory runs only once per node.
        val livePlayer = player
        if (hasVideo && livePlayer != null) {
            key(livePlayer) {
                AndroidView(
                    factory = { viewContext -> livePlayer.getPlayerViewOrPlaceholder(viewContext) },
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            alpha = animatedAlpha
                            scaleX = animatedScale
                            scaleY = animatedScale
                        }
                )
            }
        }

        // The icon leaves the composition only after its fade-out reaches 0, and playback start
        // hides it through iconVisible.
        if (hasVideo && showIcon && iconAlpha > 0f) {
            Image(
                painter = painterResource(id = R.drawable.live_icon_2x),
                contentDescription = "Live Photo",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 15.dp, top = 18.dp)
                    .width(46.dp)
                    .height(22.dp)
                    .alpha(iconAlpha)
                    .pointerInput(playerOwner) {
                        detectTapGestures {
                            onLivePlayTap?.invoke()
                            doPlayLivePhoto()
                        }
                    }
            )
        }
    }
}

/**
 * 仅显示静态图片，不支持动态播放
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LivePhotoStaticView(
    path: String,
    showIcon: Boolean,
    onTap: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        GlideImage(
            model = path,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (onTap != null) Modifier.pointerInput(Unit) {
                        detectTapGestures { onTap() }
                    } else Modifier
                ),
            contentScale = ContentScale.Crop
        ) { builder ->
            builder.applyDiskCacheAll()
        }

        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.live_icon_2x),
                contentDescription = "Live Photo",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 15.dp, top = 18.dp)
                    .width(46.dp)
                    .height(22.dp)
            )
        }
    }
}

/**
 * DiskCacheStrategy.ALL makes Glide keep both the source data and the decoded, transformed result
 * on disk.
 */
private fun <T> RequestBuilder<T>.applyDiskCacheAll(): RequestBuilder<T> {
    return this.diskCacheStrategy(DiskCacheStrategy.ALL)
}

/**
 * Reads the owner through State, so the gate sees the latest owner.
 */
private fun State<LifecycleOwner>.isResumed(): Boolean {
    return this.value.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

/**
 * A FrameLayout stands in when the player exposes no view, so AndroidView always has something to
 * host.
 */
private fun ILivePhotoPlayer.getPlayerViewOrPlaceholder(context: Context): View {
    return this.getPlayerView() ?: FrameLayout(context)
}

private fun resetPlaybackState(
    playbackGate: LivePhotoPlaybackGate,
    playJob: () -> Job?,
    setPlayJob: (Job?) -> Unit,
    setPlayerListener: (LivePhotoPlayerListener?) -> Unit,
    player: () -> ILivePhotoPlayer?,
    setVideoReady: (Boolean) -> Unit,
    setVideoAlpha: (Float) -> Unit,
    setContentScale: (Float) -> Unit,
    setIconVisible: (Boolean) -> Unit
) {
    // The gate goes first so callbacks and coroutines from the stopped session fail their checks
    // before the job is cancelled and the player is paused.
    playbackGate.invalidate()
    playJob()?.cancel()
    setPlayJob(null)

    setPlayerListener(null)
    player()?.setListener(null)
    player()?.pause()

    // Returns the visuals to the still image: video hidden, scale 1, icon shown again.
    setVideoReady(false)
    setVideoAlpha(0f)
    setContentScale(1f)
    setIconVisible(true)
}

private fun DisposableEffectScope.observeLifecycleForStop(
    lifecycleOwner: LifecycleOwner,
    stopPlayback: () -> Unit,
    autoPlayJob: () -> Job?,
    isResumedState: () -> Boolean,
    setResumedState: (Boolean) -> Unit,
    resumeCount: () -> Int,
    setResumeCount: (Int) -> Unit
): DisposableEffectResult {
    // Runs on every lifecycle event; any state below RESUMED cancels autoplay and stops playback,
    // whatever the event.
    val observer = LifecycleEventObserver { _, _ ->
        val isResumed = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (!isResumed) {
            autoPlayJob()?.cancel()
            stopPlayback()
            // Counts only the transition out of RESUMED: an ON_PAUSE from resumed raises the count
            // from 0 to 1, and a following ON_STOP stops again without raising it.
            if (isResumedState()) {
                setResumeCount(resumeCount() + 1)
            }
        }
        setResumedState(isResumed)
    }
    // On registration the lifecycle dispatches the events up to its current state, so the observer
    // syncs isResumedState immediately.
    lifecycleOwner.lifecycle.addObserver(observer)
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        autoPlayJob()?.cancel()
        stopPlayback()
    }
}
