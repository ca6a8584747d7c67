package com.soltarex.somo.feature.whitenoise.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.whitenoise2.WhiteNoiseBedtimeState
import app.whitenoise2.WhiteNoisePlayerData
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * Plays one white-noise scene: looping audio over its muted video, the timer sheet, and the
 * companion report after a session. Its content ([PlayerPage]) shows the loading page until the
 * scene is ready.
 */
@AndroidEntryPoint
class WhiteNoisePlayerActivity : Hilt_WhiteNoisePlayerActivity() {

    @get:JvmName("getViewModel")
    internal val viewModel: WhiteNoisePlayerViewModel by ViewModelLazy(
        WhiteNoisePlayerViewModel::class,
        { ViewModelStoreLambda(this, 0)() as ViewModelStore },
        WhiteNoisePlayerDefaultFactory(this),
        { ViewModelStoreLambda(this, 1)() as CreationExtras },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val sceneId = intent.getStringExtra(EXTRA_SCENE_ID).orEmpty()
        val loadingData = WhiteNoisePlayerLoadingData(
            sceneId,
            intent.getStringExtra(EXTRA_LOADING_BACKGROUND_URL),
            intent.getStringArrayListExtra(EXTRA_LOADING_LINES).orEmpty(),
        )
        setContent { PlayerPage(loadingData) }
        // A recreated activity keeps its view model, so the scene is loaded once.
        if (savedInstanceState == null && sceneId.isNotEmpty()) {
            viewModel.loadScene(sceneId)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setForeground(true)
    }

    override fun onPause() {
        viewModel.setForeground(false)
        super.onPause()
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun BackgroundImage(url: String?) {
        val model = rememberLocalFirstModel(url) ?: return
        GlideImage(
            model = model,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }

    @Composable
    fun ErrorContent() {
        val uiState = viewModel.uiState.collectAsState()
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = uiState.value.errorMessage.orEmpty(), color = Color.White, modifier = Modifier.padding(24.dp))
        }
    }

    /**
     * The player itself; [onChat] opens the conversation from the player, [onReportChat] from the
     * companion report.
     */
    @Composable
    internal fun PlayerContent(
        data: WhiteNoisePlayerData,
        uiState: WhiteNoisePlayerUiState,
        onBack: () -> Unit,
        onChat: () -> Unit,
        onReportChat: () -> Unit,
        onStopAndShowReport: () -> Unit,
        onTogglePlayback: () -> Unit,
        onOpenTimerSheet: () -> Unit,
        onCloseTimerSheet: () -> Unit,
        onSelectTimerMinutes: (Int) -> Unit,
        onStartTimer: () -> Unit,
        contentAlpha: Float,
        onTimerSheetVisibleChange: (Boolean) -> Unit,
    ) {
        SideEffect { onTimerSheetVisibleChange(uiState.isTimerSheetVisible) }
        val report = uiState.companionReport
        // The reveal fades the player in; the report (never idle-ready) shows at full alpha.
        Box(Modifier.fillMaxSize().graphicsLayer { alpha = if (report != null) 1f else contentAlpha }) {
            if (report != null) {
                WhiteNoiseCompanionReportScreen(data, report, onBack, onReportChat)
            } else {
                // The scenes to swipe between, each with its disc and online count, over the
                // playing scene's muted video; a swipe that settles on another scene plays it.
                val video = rememberWhiteNoiseMediaSession(this@WhiteNoisePlayerActivity, data.sceneId, data.playbackVideoUrl, uiState.isPlaying)
                val cards = uiState.buildSwipeCards()
                val pagerState = rememberPagerState { if (cards.size > 1) cards.size * 1000 else 1 }
                WhiteNoiseScenePager(
                    pagerState = pagerState,
                    sceneOptions = cards,
                    selectedSceneIndex = cards.indexOfFirst { it.sceneId == data.sceneId },
                    isPlayerPage = true,
                    isPlayerEntering = false,
                    isPagerScrollEnabled = !uiState.isTimerSheetVisible,
                    isUserInteracting = false,
                    playerInfoDragProgress = 0L,
                    playbackState = video,
                    sceneId = data.sceneId,
                    onTapToDismiss = {},
                    dragState = {},
                    onTrackPlayerCurrentPageForDragBack = { page ->
                        val sceneId = cards.getOrNull(page.mod(cards.size))?.sceneId
                        if (sceneId != null && sceneId != viewModel.uiState.value.playerData?.sceneId) {
                            viewModel.uiState.value.sceneDataCache[sceneId]?.let { viewModel.selectScene(it, false) }
                        }
                    },
                )
                WhiteNoisePlayerScreen(
                    isPlaying = uiState.isPlaying,
                    onBack = onBack,
                    onChat = onChat,
                    onStop = onStopAndShowReport,
                    onPlayPause = onTogglePlayback,
                    onTimer = onOpenTimerSheet,
                    timerState = WhiteNoiseTimerSheetState(
                        uiState.isTimerSheetVisible,
                        uiState.selectedTimerMinutes,
                        uiState.timerDeadlineWallClockMs,
                    ),
                    onDismissTimerSheet = onCloseTimerSheet,
                    onTimerVolumeChange = { onSelectTimerMinutes(it.roundToInt()) },
                    onTimerOffOnce = onStartTimer,
                    guideState = uiState.chrome,
                    stopHoldRemainingSeconds = uiState.remainingTimerSeconds,
                )
            }
        }
    }

    /** The same screen as [PlayerContent], under the name its restart group uses. */
    @Composable
    internal fun PlayerScreen(
        data: WhiteNoisePlayerData,
        uiState: WhiteNoisePlayerUiState,
        onBack: () -> Unit,
        onChat: () -> Unit,
        onReportChat: () -> Unit,
        onStopAndShowReport: () -> Unit,
        onTogglePlayback: () -> Unit,
        onOpenTimerSheet: () -> Unit,
        onCloseTimerSheet: () -> Unit,
        onSelectTimerMinutes: (Int) -> Unit,
        onStartTimer: () -> Unit,
        contentAlpha: Float,
        onTimerSheetVisibleChange: (Boolean) -> Unit,
    ) {
        PlayerContent(
            data, uiState, onBack, onChat, onReportChat, onStopAndShowReport, onTogglePlayback,
            onOpenTimerSheet, onCloseTimerSheet, onSelectTimerMinutes, onStartTimer, contentAlpha,
            onTimerSheetVisibleChange,
        )
    }

    /** The whole player page, as [setContent] shows it. */
    @Composable
    fun PlayerScreen() {
        val loadingData = WhiteNoisePlayerLoadingData(
            intent.getStringExtra(EXTRA_SCENE_ID).orEmpty(),
            intent.getStringExtra(EXTRA_LOADING_BACKGROUND_URL),
            intent.getStringArrayListExtra(EXTRA_LOADING_LINES).orEmpty(),
        )
        PlayerPage(loadingData)
    }

    /**
     * The background, then the error, the player or nothing, then the loading page on top until it
     * has faded out, then the toast host (what ComposeContentLambda case 2 and
     * PlayerScreenContent2 do in the Java glue).
     */
    @Composable
    private fun PlayerPage(placeholder: WhiteNoisePlayerLoadingData) {
        val uiState = viewModel.uiState.collectAsState()
        val toast = remember { SomoToastState() }
        val returnToWhiteNoiseHome = uiState.value.returnToWhiteNoiseHome
        LaunchedEffect(returnToWhiteNoiseHome) {
            if (returnToWhiteNoiseHome) {
                // The catalog previews the scene the player was on.
                startActivity(
                    WhiteNoiseActivity.createIntent(this@WhiteNoisePlayerActivity, "white_noise_player", null)
                        .putExtra(WhiteNoiseActivity.EXTRA_PREVIEW_STATE, uiState.value.playerData?.sceneId ?: intent.getStringExtra(EXTRA_SCENE_ID)),
                )
                finish()
            }
        }
        // The loading page shows while there is no error and the player is not ready yet.
        val isLoadingVisible = uiState.value.errorMessage == null &&
            !uiState.value.isPlaybackReady && !uiState.value.isIdleReady
        val sheetVisible = remember { mutableStateOf(false) }
        // Fades the player in over 180 ms once it is idle ready.
        val revealAlpha = animateFloatAsState(
            if (uiState.value.isIdleReady) 1.0f else 0.0f,
            tween(180),
            label = "whiteNoisePlayerReveal",
        )
        TrackUbaPage("white_noise_loading_page", "main_page", 118017, 118018, enabled = isLoadingVisible)
        CompositionLocalProvider(LocalSomoToast provides toast, LocalWhiteNoiseActive provides true) {
            val data = uiState.value.playerData
            // The loaded data's background once it exists, otherwise the placeholder's.
            BackgroundImage(data?.backgroundImageUrl ?: placeholder.backgroundUrl)
            if (uiState.value.errorMessage != null) {
                ErrorContent()
            } else if (data != null) {
                PlayerContent(
                    data = data,
                    uiState = uiState.value,
                    onBack = onBackPressedDispatcher::onBackPressed,
                    onChat = {
                        viewModel.clearChatGuide()
                        openConversation(this, false)
                    },
                    onReportChat = {
                        if (openConversation(this, true)) viewModel.consumeCompanionReport()
                    },
                    onStopAndShowReport = viewModel::stopAndShowReport,
                    onTogglePlayback = viewModel::togglePlayback,
                    onOpenTimerSheet = viewModel::openTimerSheet,
                    onCloseTimerSheet = viewModel::closeTimerSheet,
                    onSelectTimerMinutes = viewModel::selectTimerMinutes,
                    onStartTimer = viewModel::startTimer,
                    contentAlpha = revealAlpha.value,
                    onTimerSheetVisibleChange = { sheetVisible.value = it },
                )
            }
            // The loading page stays on top until it has fully faded out.
            if (isLoadingVisible || (uiState.value.isIdleReady && revealAlpha.value < 1.0f)) {
                val loadingData = data?.let { WhiteNoisePlayerLoadingData(it.sceneId, it.backgroundImageUrl, it.loadingLines) }
                    ?: placeholder
                WhiteNoisePlayerLoadingScreen(
                    loadingData,
                    onBackPressedDispatcher::onBackPressed,
                    Modifier.graphicsLayer { alpha = 1f - revealAlpha.value },
                    sheetVisible.value,
                    false,
                    viewModel::completeLoading,
                )
            }
            SomoToastHost(toast)
        }
    }

    /** The bedtime reminder line over the report: the selected bedtime, "HH:mm". */
    @Composable
    fun BoxScope.BedtimeContent(state: WhiteNoiseBedtimeState) {
        Text(
            text = state.selected.format(),
            color = Color.White,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
        )
    }

    /** The scene's backdrop for a pager page: its cached background image. */
    @Composable
    fun whiteNoisePlayerBackdrop(trackId: String) {
        val uiState = viewModel.uiState.collectAsState()
        BackgroundImage(uiState.value.sceneDataCache[trackId]?.backgroundImageUrl)
    }

    companion object {
        const val EXTRA_SCENE_ID = "white_noise_player_scene_id"
        const val EXTRA_LOADING_BACKGROUND_URL = "white_noise_player_loading_background_url"
        const val EXTRA_LOADING_LINES = "white_noise_player_loading_lines"

        /** Flags the player's intents start with; none by default. */
        @JvmField
        var initialFlag: Int = 0

        @JvmStatic
        fun createIntent(context: Context, sceneId: String?, backgroundUrl: String?, lines: List<String>): Intent =
            Intent(context, WhiteNoisePlayerActivity::class.java)
                .addFlags(initialFlag)
                .putExtra(EXTRA_SCENE_ID, sceneId)
                .putExtra(EXTRA_LOADING_BACKGROUND_URL, backgroundUrl)
                .putStringArrayListExtra(EXTRA_LOADING_LINES, ArrayList(lines))

        /**
         * Brings the conversation to the front, from the player or ([fromReport]) from the
         * companion report. Returns false when it could not be started.
         */
        @JvmStatic
        fun openConversation(activity: Activity, fromReport: Boolean): Boolean = runCatching {
            activity.startActivity(
                Intent().setClassName(activity, CONVERSATION_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            )
        }.isSuccess

        /** The chat's conversation screen, named so the player does not depend on the chat's classes. */
        private const val CONVERSATION_ACTIVITY = "com.soltarex.somo.feature.chat.ui.ConversationActivity"
    }
}
