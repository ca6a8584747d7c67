package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import androidx.compose.animation.core.Easing
import androidx.compose.ui.text.font.FontFamily
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.track.SomoEventTrack

/** The chat guide bubble fades in decelerating and out with the standard ease. */
val guideEnterEasing: Easing = WhiteNoiseEasings.DECELERATE
val guideExitEasing: Easing = WhiteNoiseEasings.EASE

/** A FontFamily of this one app font. */
fun SomoFont.toFontFamily(context: Context): FontFamily = FontFamily(context.getFont(this))

/** Records that the chat guide [scene] was shown; nothing while no guide shows or the player is inactive. */
fun reportChatGuideExposure(scene: WhiteNoiseScene?, isWhiteNoiseActive: Boolean) {
    if (scene == null || !isWhiteNoiseActive) return
    SomoEventTrack.track("white_noise_chat_guide_exposure", mapOf("guide_type" to scene.name.lowercase()))
}
