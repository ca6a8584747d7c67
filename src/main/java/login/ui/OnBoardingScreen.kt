/*
 * Plays a bundled intro video once with a Media3 ExoPlayer inside Compose, then swaps it for a
 * static last-frame image, with optional registration content drawn on top.
 * OnboardingRegistrationContent stacks OnBoardingScreen under the registration UI.
 * OnBoardingScreen picks either the static frame or OnboardingVideoContent. OnboardingVideoContent
 * owns the player, drives play and pause from the lifecycle and its own flags, and reports a skip
 * or completion back up through callbacks. Saveable flags outlive configuration changes, while the
 * flags tied to the current player instance are reset whenever that player is rebuilt.
 */
package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.soltarex.somo.basework.common.media.SystemVideoRenderersFactory
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.feature.login.R

/**
 * The last-frame image is always composed first, so it sits under the video. The video is removed
 * only once staticFrame is true. A skip reaches onFinish directly, while a completed video also
 * latches lastFrameReached before calling onFinish.
 */
@Composable
fun OnBoardingScreen(
    onFinish: () -> Unit,
    onVideoPlayingChanged: (Boolean) -> Unit,
    showLastFrame: Boolean,
) {
    // Being saveable, a finished video stays replaced by the static frame across recreation
    // instead of replaying.
    var lastFrameReached by rememberSaveable { mutableStateOf(false) }
    // Once the video has completed (or the caller asks for it) only the static last frame is shown
    val staticFrame = showLastFrame || lastFrameReached
    // rememberUpdatedState lets effects and lambdas that outlive a recomposition call the newest
    // callbacks rather than the ones captured at first composition.
    val currentOnFinish by rememberUpdatedState(onFinish)
    val currentOnVideoPlayingChanged by rememberUpdatedState(onVideoPlayingChanged)

    Box(modifier = Modifier.fillMaxSize()) {
        OnboardingLastFrame(
            R.drawable.ob_video_last_frame,
            if (staticFrame) Modifier.testTag("onboarding_static_last_frame") else Modifier,
            staticFrame,
        )
        if (staticFrame) {
            // Keyed on Unit, so it runs once each time the static branch is entered and tells the
            // caller nothing is playing.
            DisposableEffect(Unit) {
                currentOnVideoPlayingChanged(false)
                onDispose { }
            }
        } else {
            OnboardingVideoContent(
                onFinish = onFinish,
                onVideoCompleted = {
                    lastFrameReached = true
                    currentOnFinish()
                },
                onVideoPlayingChanged = onVideoPlayingChanged,
            )
        }
    }
}

/**
 * Registration content is composed after the onboarding screen in the same Box, so it draws over
 * the video or the last frame.
 */
@Composable
fun OnboardingRegistrationContent(
    showRegistration: Boolean,
    onFinish: () -> Unit,
    showLastFrame: Boolean = false,
    onVideoPlayingChanged: (Boolean) -> Unit = { },
    registrationContent: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        OnBoardingScreen(onFinish, onVideoPlayingChanged, showLastFrame)
        if (showRegistration) {
            registrationContent()
        }
    }
}

@Composable
fun OnboardingVideoContent(
    onFinish: () -> Unit,
    onVideoCompleted: () -> Unit,
    onVideoPlayingChanged: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collecting currentStateFlow recomposes on every lifecycle change, and isResumed is true only
    // in RESUMED. Every play, pause and click guard below depends on it.
    val isResumed = lifecycleOwner.lifecycle
        .currentStateFlow
        .collectAsState()
        .value
        .isAtLeast(Lifecycle.State.RESUMED)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val currentOnFinish by rememberUpdatedState(onFinish)
    val currentOnVideoCompleted by rememberUpdatedState(onVideoCompleted)
    val currentOnVideoPlayingChanged by rememberUpdatedState(onVideoPlayingChanged)

    // The saveable flags survive recreation. Once finished, the video never restarts, and
    // skipButtonShown latches after the first qualifying reveal.
    var videoFinished by rememberSaveable { mutableStateOf(false) }
    var showSkipButton by rememberSaveable { mutableStateOf(false) }
    var skipButtonShown by rememberSaveable { mutableStateOf(false) }
    var playbackPositionMs by rememberSaveable { mutableLongStateOf(0L) }
    var showPlayButton by rememberSaveable { mutableStateOf(false) }
    // These use plain remember because they describe the current player instance, which is also
    // rebuilt when this composition is recreated.
    var videoStarted by remember { mutableStateOf(false) }
    var videoEnded by remember { mutableStateOf(false) }
    var playbackFailed by remember { mutableStateOf(false) }

    // Keyed on context, so a new context builds a new player. The old one is released by the
    // DisposableEffect keyed on player.
    val player = remember(context) {
        val renderersFactory = SystemVideoRenderersFactory(context)
        ExoPlayer.Builder(context, renderersFactory)
            .setUsePlatformDiagnostics(false)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_OFF
                // Preparing must not start playback by itself. The LaunchedEffect on the resume
                // state and flags alone decides when to play.
                playWhenReady = false
                // Passing true lets the player manage audio focus for this media usage.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                        .build(),
                    true,
                )
                setHandleAudioBecomingNoisy(true)
            }
    }

    // Ends the video once; a skip leaves directly, a completed video shows its last frame first
    val finishVideo: (Boolean) -> Unit = { skipped ->
        if (!videoFinished && lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            videoFinished = true
            player.pause()
            if (skipped) currentOnFinish() else currentOnVideoCompleted()
        }
    }

    // Runs once on entry, hiding any open keyboard and dropping focus before the video shows.
    LaunchedEffect(Unit) {
        keyboardController?.hide()
        focusManager.clearFocus()
    }

    // The listener is attached before setMediaItem and prepare, so the first-frame, end and error
    // events from this preparation are all observed. On dispose the player is released and must
    // not be used again.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                videoStarted = true
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // Resetting to 0 on end keeps the saved position from pointing at the end of
                    // the clip.
                    playbackPositionMs = 0L
                    videoEnded = true
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // The position at failure is kept so Retry resumes from there, for example seeking
                // back to 12000 ms rather than to the start.
                playbackPositionMs = player.currentPosition
                showPlayButton = false
                playbackFailed = true
            }
        }
        player.addListener(listener)
        player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.onboarding_intro)))
        player.prepare()
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }

    DisposableEffect(player, lifecycleOwner) {
        val observer = object : DefaultLifecycleObserver {
            // Saves the position and pauses immediately on pause, before the recomposition that
            // turns isResumed false.
            override fun onPause(owner: LifecycleOwner) {
                playbackPositionMs = player.currentPosition
                player.pause()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The single place that decides play or pause, keyed on every input. For example, resumed, not
    // finished, not failed and no play button gives play, and going to the background flips
    // isResumed and pauses.
    LaunchedEffect(player, lifecycleOwner, isResumed, videoFinished, playbackFailed, showPlayButton) {
        if (isResumed && !videoFinished && !playbackFailed && !showPlayButton) {
            player.play()
        } else {
            player.pause()
        }
    }

    // The end event can arrive while not resumed. Completion is then deferred until the screen is
    // resumed again, and only then is finishVideo(false) called.
    LaunchedEffect(videoEnded, isResumed) {
        if (videoEnded && isResumed) {
            finishVideo(false)
        }
    }

    LaunchedEffect(showSkipButton, isResumed, videoFinished, lifecycleOwner) {
        // Rechecks the live lifecycle state as well as the collected isResumed, which can lag one
        // frame behind.
        if (showSkipButton && !skipButtonShown && isResumed && !videoFinished &&
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            skipButtonShown = true
        }
    }

    // Reports true only once a frame has rendered, the screen is resumed and the video is not
    // finished. onDispose reports false before each key change re-reports, and when the content
    // leaves.
    DisposableEffect(videoStarted, isResumed, videoFinished) {
        currentOnVideoPlayingChanged(videoStarted && isResumed && !videoFinished)
        onDispose { currentOnVideoPlayingChanged(false) }
    }

    // Tracking is enabled only between the first rendered frame and the end of the video.
    TrackUbaPage(
        "ob_onboarding_page",
        "on_boarding_page",
        122455,
        122456,
        enabled = videoStarted && !videoFinished,
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OnboardingBackgroundColor),
    ) {
        // factory builds the PlayerView once, and update reattaches whichever player is current.
        // onRelease detaches the view so it does not keep a released player.
        AndroidView(
            factory = { viewContext ->
                PlayerView(viewContext).apply {
                    this.player = player
                    useController = false
                    controllerAutoShow = false
                    setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                }
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { view -> view.player = null },
            update = { view -> view.player = player },
        )
        // Composed after the player view, so it sits above it. includeImage stays true until the
        // first frame renders, and again after a failure.
        OnboardingBackground(
            includeImage = !videoStarted || playbackFailed,
        )
        if (!videoFinished) {
            val tapVideoSkipContentDescription = stringResource(R.string.ob_video_reveal_skip)
            // A full-screen tap area with no ripple. A tap only reveals the skip button and does
            // not skip. The handler rechecks the live lifecycle because the enabled flag comes
            // from isResumed.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("onboarding_video_tap_area")
                    .semantics { contentDescription = tapVideoSkipContentDescription }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = isResumed,
                    ) {
                        if (!videoFinished && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            showSkipButton = true
                        }
                    },
            )
        }
        // Retry clears the failure and start flags, seeks to the saved position and prepares
        // again. The play/pause effect then sees playbackFailed false and resumes playback.
        if (playbackFailed && !videoFinished) {
            Column(
                modifier = Modifier.align(Alignment.Center).padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.ob_video_failed),
                    color = colorResource(R.color.ob_send_background),
                )
                androidx.compose.material3.Button(
                    onClick = {
                        if (isResumed && !videoFinished) {
                            playbackFailed = false
                            videoStarted = false
                            videoEnded = false
                            showPlayButton = false
                            player.seekTo(playbackPositionMs)
                            player.prepare()
                        }
                    },
                ) {
                    Text(stringResource(R.string.retry))
                }
            }
        } else if (showPlayButton && !videoFinished) {
            Button(
                onClick = {
                    if (isResumed && !videoFinished) {
                        playbackFailed = false
                        showPlayButton = false
                    }
                },
                modifier = Modifier.align(Alignment.Center),
                enabled = isResumed,
            ) {
            }
        }
        // Skipping calls finishVideo(true), which goes straight to onFinish without switching to
        // the last frame.
        if (showSkipButton && !videoFinished) {
            OnboardingSkipButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onSkip = { finishVideo(true) },
                isLifecycleActive = isResumed,
            )
        }
    }
}
