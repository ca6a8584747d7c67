package com.soltarex.somo.feature.whitenoise.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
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
import com.soltarex.somo.ComposeContentLambda
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * Plays one white-noise scene: looping audio over its muted video, the timer sheet, and the
 * companion report after a session. Its content is [ComposeContentLambda] case 2, which shows the
 * loading page until the scene is ready.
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
        setContent { ComposeContentLambda(this, loadingData, 2).invoke() }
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
    fun PlayerContent(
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
        Box(Modifier.fillMaxSize().graphicsLayer { alpha = contentAlpha }) {
            val report = uiState.companionReport
            if (report != null) {
                WhiteNoiseCompanionReportScreen(data, report, onBack, onReportChat)
            } else {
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
    fun PlayerScreen(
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
        ComposeContentLambda(this, loadingData, 2).invoke()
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
                Intent(activity, ConversationActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            )
        }.isSuccess
    }
}
