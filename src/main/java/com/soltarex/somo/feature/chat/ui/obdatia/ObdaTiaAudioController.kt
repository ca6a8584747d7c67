package com.soltarex.somo.feature.chat.ui.obdatia

import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import dagger.hilt.android.EntryPointAccessors

/**
 * The daily-sign page's music button: the same rule as BackgroundMusicButton. The audio bus gets
 * the pause/play request first; when it takes none, the page starts or stops the background music.
 */
object ObdaTiaAudioController {

    /** True when the audio bus took the request (the icon then follows isSoundingFlow). */
    fun toggle(): Boolean =
        if (SomoAudioIndicator.isSoundingFlow.value) SomoAudioBus.requestUserPause() else SomoAudioBus.requestUserPlay()

    fun start() {
        musicManager()?.onUserPlay()
    }

    fun stop() {
        musicManager()?.onUserPause()
    }

    private fun musicManager(): BackgroundMusicManager? = runCatching {
        EntryPointAccessors.fromApplication(XYUtilsCenter.getApp(), BackgroundMusicEntryPoint::class.java).musicManager()
    }.getOrNull()
}
