package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.whitenoise2.Available
import app.whitenoise2.ItemProvider
import app.whitenoise2.KeepListening
import app.whitenoise2.UsedToday
import app.whitenoise2.WhiteNoiseMode
import app.whitenoise2.WhiteNoiseScene
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.whitenoise.R

private val CatalogBackground = Color(0xFF0E1116)
private val CatalogText = Color(0xFFF5F5F5)
private val CatalogDim = Color(0x99F5F5F5)

/**
 * The white-noise catalog: scenes of the selected mode (sleep, focus, relax), a tap opens an
 * unlocked scene in the player or shows the unlock prompt of a locked one. [entrySource] tells
 * where the catalog was opened from (push or natural); [previewState] is the scene a deep link
 * asked to show first.
 */
@JvmName("whiteNoiseRoute")
@Composable
fun WhiteNoiseScreen(
    onBack: () -> Unit,
    previewState: String?,
    viewModel: WhiteNoiseViewModel,
    entrySource: () -> Any?,
) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { SomoLog.d("WhiteNoiseCatalog", "open entry=${entrySource()} preview=$previewState") }
    Column(
        Modifier
            .fillMaxSize()
            .background(CatalogBackground)
            .statusBarsPadding()
            .padding(horizontal = 16.dp),
    ) {
        Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.white_noise_back), color = CatalogText, modifier = Modifier.clickable(onClick = onBack))
            Spacer(Modifier.padding(8.dp))
            Text(stringResource(R.string.white_noise_catalog_title), color = CatalogText, fontSize = 18.sp)
        }
        CategoryTabs(state.mode, viewModel::selectMode)
        // A refused unlock (the day's unlock used elsewhere, too little listening) says why.
        state.unlockError?.let { Text(it, color = Color(0xFFFF8A80), modifier = Modifier.padding(top = 8.dp)) }
        Spacer(Modifier.height(12.dp))
        when (val load = state.loadState) {
            WhiteNoisePendingState -> Text(stringResource(R.string.white_noise_player_loading), color = CatalogDim)
            is WhiteNoiseDisabledState -> Column {
                Text(load.message ?: stringResource(R.string.white_noise_load_failed), color = CatalogDim)
                Text(
                    stringResource(R.string.white_noise_retry),
                    color = CatalogText,
                    modifier = Modifier.padding(top = 12.dp).clickable { viewModel.handleAction(WhiteNoiseCatalogAction.RETRY_LOAD) },
                )
            }
            is WhiteNoiseReadyState -> {
                val scenes = load.data.categories[state.mode].orEmpty()
                val preview = previewState?.let { id -> scenes.firstOrNull { it.id == id } }
                // The preview: the asked-for scene, else the mode's first playable one, muted.
                (preview?.takeIf { it.isUnlocked && !it.videoUrl.isNullOrBlank() } ?: scenes.firstOrNull { it.isUnlocked && !it.videoUrl.isNullOrBlank() })
                    ?.let { scene ->
                        val video = rememberWhiteNoiseMediaSession(LocalContext.current, scene.id, scene.videoUrl.orEmpty(), true)
                        WhiteNoiseVideoSurface(video, Modifier.fillMaxWidth().height(180.dp).padding(bottom = 10.dp))
                    }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(listOfNotNull(preview) + scenes.filter { it !== preview }, key = { it.id }) { scene ->
                        SceneRow(scene, state.playingSceneId == scene.id) { viewModel.openScene(scene) }
                    }
                }
            }
        }
    }
    state.unlockPrompt?.let { prompt ->
        val scene = prompt.provide()
        UnlockDialog(prompt, onDismiss = viewModel::resetState, onConfirm = { viewModel.selectSound(scene, true) })
    }
}

/** The mode tabs; the selected one is bright. */
@Composable
fun CategoryTabs(selected: WhiteNoiseMode, onSelect: (WhiteNoiseMode) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        WhiteNoiseMode.entries.forEach { mode ->
            Text(
                mode.title,
                color = if (mode == selected) CatalogText else CatalogDim,
                fontSize = if (mode == selected) 16.sp else 14.sp,
                modifier = Modifier.clickable { onSelect(mode) },
            )
        }
    }
}

@Composable
private fun SceneRow(scene: WhiteNoiseScene, playing: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color(0x1FFFFFFF), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Column {
            Text(scene.formatAuthorName(), color = CatalogText, fontSize = 16.sp)
            if (!scene.isUnlocked) {
                Text(stringResource(R.string.white_noise_catalog_locked_scene), color = CatalogDim, fontSize = 12.sp)
            } else if (playing) {
                Text(stringResource(R.string.white_noise_player_relax_with_me), color = CatalogDim, fontSize = 12.sp)
            }
        }
    }
}

/**
 * The prompt of a tap on a locked scene: the unlock with the listening time collected, or why it
 * can't be unlocked now (today's unlock used, listening still missing), which only goes back.
 */
@Composable
fun UnlockDialog(prompt: ItemProvider, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.white_noise_unlock_scene)) },
        text = {
            Text(
                when (prompt) {
                    is UsedToday -> stringResource(
                        R.string.white_noise_catalog_unlocked_today,
                        prompt.unlockedSceneName.ifEmpty { stringResource(R.string.white_noise_catalog_unlocked_today_fallback_scene) },
                    )
                    is KeepListening -> stringResource(R.string.white_noise_catalog_unlock_hint, prompt.remainingMinutes)
                    else -> prompt.provide().formatAuthorName()
                },
            )
        },
        confirmButton = {
            if (prompt is Available) TextButton(onClick = onConfirm) { Text(stringResource(R.string.white_noise_unlock_now)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.white_noise_back)) } },
    )
}
