/*
 * Shows a glass toggle button for background audio. Its icon and accessibility label follow
 * SomoAudioIndicator's sounding state. Clicking it optionally records a UBA click. It then asks
 * SomoAudioBus to pause or play, and falls back to BackgroundMusicManager.togglePlay only when the
 * bus returns false.
 */
package com.soltarex.somo.basework.common.music

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import dagger.hilt.android.EntryPointAccessors

/**
 * Background music play button with UBA tracking.
 * Uses SomoGlassButton for consistent glass-morphism style.
 *
 * @param pageName Page name for UBA tracking (optional)
 * @param pageIndex Page index for UBA tracking (optional)
 * @param buttonId Button ID for UBA tracking, default "main_music_play_btn"
 */
@Composable
fun BackgroundMusicButton(
    modifier: Modifier = Modifier,
    pageName: String? = null,
    pageIndex: Int? = null,
    buttonId: String = "main_music_play_btn"
) {
    val context = LocalContext.current
    // The Hilt lookup runs again only when the context changes; the cast fails if
    // applicationContext is not an Application.
    val musicManager = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext as Application,
            BackgroundMusicEntryPoint::class.java
        ).musicManager()
    }
    val isPlaying by SomoAudioIndicator.isSoundingFlow.collectAsState()
    val iconRes = if (isPlaying) R.drawable.icon_play_bgm else R.drawable.icon_noplay_bgm
    // The label names the action a click performs: pause while audio is sounding, play otherwise.
    val desc = if (isPlaying) "暂停背景音乐" else "播放背景音乐"

    SomoGlassButton(
        painterResource(iconRes),
        contentDescription = desc,
        onClick = {
            if (pageIndex != null && pageName != null) {
                // A click is tracked only when both pageIndex and pageName are given; if either is
                // null, tracking is skipped.
                UbaTracker.trackClick(pageIndex, pageName, buttonId)
            }
            if (isPlaying) {
                // A false result means the bus did not take the request, so the music manager
                // toggles playback itself.
                if (!SomoAudioBus.requestUserPause()) {
                    musicManager.togglePlay()
                }
            } else {
                if (!SomoAudioBus.requestUserPlay()) {
                    musicManager.togglePlay()
                }
            }
        },
        modifier = modifier,
        size = 36.dp
    )
}
