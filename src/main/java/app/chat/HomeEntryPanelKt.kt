/*
 * Builds the home screen's row of three entry cards (chat, mindfulness, white noise), each a
 * tappable rounded card with an animated icon and a title. HomeEntryPanel tracks whether the
 * lifecycle is at least STARTED and feeds that into every card's isFemaleImage flag. HomeEntryCard
 * runs its own press state, which drives both a scale animation and a swap of background styles.
 * Clicks go through HapticClickAction, which is built from the caller's callback. ArrowBadge is
 * drawn only on the filled, wide card.
 */
package app.chat

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.haptic.rememberSomoHaptics
import com.soltarex.somo.basework.common.ui.gradientCardBackground
import com.soltarex.somo.basework.common.ui.LifecycleAwareAnimatedImage
import com.soltarex.somo.feature.home.R
import app.util.CommonUtils
import app.action.HapticClickAction

@Composable
fun HomeEntryPanel(
    onChatClick: () -> Unit,
    onMindfulnessClick: () -> Unit,
    onWhiteNoiseClick: () -> Unit,
    modifier: Modifier,
    isFemaleImage: Boolean,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // The initial value comes from the lifecycle's state right now, so the first frame is correct
    // before any observer runs. It is remembered per lifecycle, so a new lifecycle owner gets
    // fresh state.
    val isResumed =
        remember(lifecycle) {
            mutableStateOf(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }

    // The result of registerForegroundObserver is the DisposableEffectResult this effect must
    // return. It is keyed on lifecycle, so it is disposed and registered again when the lifecycle
    // changes.
    DisposableEffect(lifecycle) {
        registerForegroundObserver(lifecycle, isResumed)
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight(1f) card takes the width left over after the two 74dp cards and two 13dp
        // gaps. For example, a 360dp row gives 360 - 148 - 26 = 186dp.
        HomeEntryCard(
            title = stringResource(R.string.home_entry_chat),
            iconResId = R.drawable.home_entry_chat_icon_animated,
            onClick = { onChatClick() },
            modifier = Modifier.weight(1f).height(98.dp),
            filled = true,
            isFemaleImage = isResumed.value && isFemaleImage,
        )

        HomeEntryCard(
            title = stringResource(R.string.home_entry_mindfulness),
            iconResId = R.drawable.home_entry_mindfulness_icon_animated,
            onClick = { onMindfulnessClick() },
            modifier = Modifier.width(74.dp).height(98.dp),
            isFemaleImage = isResumed.value && isFemaleImage,
        )

        HomeEntryCard(
            title = stringResource(R.string.home_entry_white_noise),
            iconResId = R.drawable.home_entry_white_noise_icon_animated,
            onClick = { onWhiteNoiseClick() },
            modifier = Modifier.width(74.dp).height(98.dp),
            isFemaleImage = isResumed.value && isFemaleImage,
        )
    }
}

@Composable
fun HomeEntryCard(
    title: String,
    iconResId: Int,
    onClick: () -> Unit,
    modifier: Modifier,
    filled: Boolean = false,
    useOver:Boolean=true,
    isFemaleImage: Boolean,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Pressing animates the scale to 1.05 over 160ms. Releasing animates it back to 1 over 180ms.
    // Both use EaseOut.
    val scale = animateFloatAsState(
        targetValue = if (isPressed) 1.05f else 1f,
        animationSpec = tween(durationMillis = if (isPressed) 160 else 180, easing = EaseOut),
        label = "homeEntryCardScale",
    )

    val context = LocalContext.current
    val animatedTitleFontFamily =
        remember(context) {
            CommonUtils.rememberFontFamily(context, SomoFont.PING_FANG_SC_MEDIUM)
        }
    val haptics = rememberSomoHaptics()
    val cardShape = RoundedCornerShape(20.dp)
    // scale.value is read inside the layer block rather than during composition. Animation frames
    // therefore update the layer without recomposing the card. The lambda is remembered on the
    // State object, which stays the same across frames.
    val graphicsLayer =
        remember<GraphicsLayerScope.() -> Unit>(scale) {
            {
                scaleX = scale.value
                scaleY = scale.value
            }
        }
    // The action is rebuilt whenever haptics or onClick changes identity, so it always wraps the
    // current callback.
    val homeEntryClick = remember(haptics, onClick) { HapticClickAction(haptics, onClick) }

    Box(
        modifier =
            modifier
                .graphicsLayer(graphicsLayer)
                .clip(cardShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = homeEntryClick,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Pressed cards use a gradient built from the pressed color. At rest they use a flat
        // default color. Both follow the 20dp corner radius of cardShape.
        val backgroundModifier =
            if (isPressed) {
                Modifier.gradientCardBackground(
                    startColor = colorResource(id = R.color.home_entry_card_bg_pressed),
                    cornerRadius = 20.dp,
                )
            } else {
                Modifier.background(colorResource(id = R.color.home_entry_card_bg_default), cardShape)
            }
        // matchParentSize sizes this layer to the card without changing the card's measured size.
        // Because it is declared first, it sits behind the icon and the title. The 0.5dp border is
        // drawn in both press states.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .then(backgroundModifier)
                    .border(0.5.dp, colorResource(id = R.color.home_entry_card_border_default), cardShape),
        )

        LifecycleAwareAnimatedImage(
            iconResId,
            null,
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = if (filled) 16.dp else 13.dp, top = 13.dp)
                    .size(48.dp),
            isEnd = isFemaleImage,
        )

        Text(
            text = title,
            style =
                TextStyle(
                    color = colorResource(id = R.color.home_entry_card_title),
                    fontSize = 13.sp,
                    fontFamily = animatedTitleFontFamily,
                    letterSpacing = 0.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle =
                        LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both,
                        ),
                ),
            maxLines = 1,
            modifier =
                Modifier
                    .align(if (filled) Alignment.BottomStart else Alignment.BottomCenter)
                    .padding(start = if (filled) 16.dp else 0.dp, bottom = 13.dp),
        )

        if (filled) {
            ArrowBadge(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 11.dp),
            )
        }
    }
}

/**
 * The caller's modifier is applied before size, so any padding it carries sits outside the 22dp
 * circle. The clip comes before the background, so the fill is round.
 */
@Composable
fun ArrowBadge(modifier: Modifier) {
    val badgeModifier =
        modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(colorResource(id = R.color.home_entry_arrow_badge_bg))

    Box(
        modifier = badgeModifier,
        contentAlignment = Alignment.Center,
    ) {
        // The 13dp arrow is centered inside the 22dp circle. That leaves 4.5dp on each side.
        Image(
            painter = painterResource(R.drawable.home_entry_arrow),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
        )
    }
}
