/*
 * Shows a speech-bubble guide: a fixed-size bubble image with one line of scene-specific text on
 * top, which rises into place as the surrounding AnimatedVisibility enters. The last non-null
 * guide type is kept in remembered state, so a null guideType keeps the previous text instead of
 * blanking the bubble. The rise comes from the visibility transition, whose animated value becomes
 * the box's top padding.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soltarex.somo.feature.whitenoise.R

@Composable
fun AnimatedVisibilityScope.ChatGuideBubbleContent(
    guideType: WhiteNoiseScene?,
    riseOffset: Dp,
    fontFamily: FontFamily
) {
    // Starts as LISTEN_WHILE_CHATTING, so a bubble first composed with a null guideType shows that
    // text.
    var displayGuide by remember { mutableStateOf(WhiteNoiseScene.LISTEN_WHILE_CHATTING) }
    // Runs on every composition; a null argument skips the write and the remembered value stays.
    guideType?.let { displayGuide = it }
    // At PreEnter the target is riseOffset and in every other state it is 0 dp, so on enter the
    // offset shrinks from riseOffset to 0 over 900 ms; on exit it stays at 0, so the bubble does
    // not drop back down.
    val riseDp by transition.animateDp(
        transitionSpec = { tween(durationMillis = 900, easing = WhiteNoiseEasings.DECELERATE) },
        label = "guideRise"
    ) { enterState -> if (enterState == EnterExitState.PreEnter) riseOffset else 0.dp }
    // Top padding pushes the whole bubble down: with a riseOffset of 20 dp it starts 20 dp low and
    // slides up to its resting place.
    Box(
        modifier = Modifier
            .padding(top = riseDp)
            .size(
                width = dimensionResource(id = R.dimen.white_noise_player_guide_width),
                height = dimensionResource(id = R.dimen.white_noise_player_guide_height)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the box, so the bubble art takes the guide width and height from the
        // dimension resources.
        Image(
            painter = painterResource(id = R.drawable.white_noise_chat_guide_bubble),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // The padding places the text inside the bubble art. A fixed-height box with unbounded
        // wrapContentHeight centres the single line vertically even if the measured text is
        // taller. Turning off font padding lets the line height alone set the vertical size.
        Text(
            text = stringResource(
                id = when (displayGuide) {
                    // The when is used as a value, so it must cover every WhiteNoiseScene; a new
                    // scene needs its own string branch here.
                    WhiteNoiseScene.LISTEN_WHILE_CHATTING -> R.string.white_noise_player_guide_listen_while_chatting
                    WhiteNoiseScene.SLEEPLESS_NIGHT -> R.string.white_noise_player_guide_sleepless_night
                }
            ),
            color = colorResource(id = R.color.white_noise_player_guide_text),
            fontSize = textDimensionResource(id = R.dimen.white_noise_player_guide_text_size),
            lineHeight = textDimensionResource(id = R.dimen.white_noise_player_guide_text_line_height),
            letterSpacing = textDimensionResource(id = R.dimen.white_noise_player_guide_letter_spacing),
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            maxLines = 1,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.white_noise_player_guide_text_x),
                    top = dimensionResource(id = R.dimen.white_noise_player_guide_text_y)
                )
                .height(dimensionResource(id = R.dimen.white_noise_player_guide_text_line_height_box))
                .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
        )
    }
}
