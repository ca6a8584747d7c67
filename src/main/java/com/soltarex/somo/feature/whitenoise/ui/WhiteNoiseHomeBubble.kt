/*
 * Draws the white-noise home bubble: a row with a circular cover, a title and subtitle on one line
 * each, and, in the unlock-available state, an unlock label with an arrow. WhiteNoiseHomeBubble
 * fixes the font scale at 1 and calls WhiteNoiseHomeBubbleContent. That function builds the copy,
 * text styles and dimension metrics from the model's mode, measures the texts to get a bubble
 * width, and passes all of it to HomeBubbleCanvas. The mode decides the strings, title size,
 * padding, minimum width, whether the action shows, and whether the cover has a shadow and border
 * or shows a clock. A click handler is attached only when the mode is not LISTENING and no unlock
 * is in progress.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.feature.whitenoise.R

/**
 * Lays out one row at the body height: the cover, a text column that takes the leftover width,
 * and, only when metrics.showAction is true, the action. The action row is fixed to actionWidth
 * from homeBubbleWidths, so the measured label plus arrow get exactly the space used in the width
 * sum.
 */
@Composable
fun HomeBubbleRow(
    model: WhiteNoiseHomeBubbleModel,
    copy: HomeBubbleCopy,
    styles: HomeBubbleStyles,
    metrics: HomeBubbleMetrics,
    actionWidth: Dp,
) {
    Row(
        modifier = Modifier
            .height(metrics.bodyHeight)
            .padding(horizontal = metrics.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WhiteNoiseHomeBubbleCover(model = model, modifier = Modifier.size(metrics.coverSize))
        Spacer(Modifier.width(metrics.gap))
        // weight(1f) gives the column whatever width the cover, gaps and action leave, so a long
        // title is ellipsized instead of pushing the action out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_home_bubble_line_gap)),
        ) {
            Text(
                text = copy.title,
                modifier = Modifier.testTag("white_noise_home_bubble_title"),
                style = styles.titleStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = copy.subtitle,
                modifier = Modifier.testTag("white_noise_home_bubble_subtitle"),
                style = styles.subtitleStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // homeBubbleMetrics sets showAction only for UNLOCK_AVAILABLE, so the PLAYING and
        // LISTENING rows end right after the text column with no trailing gap.
        if (metrics.showAction) {
            Spacer(Modifier.width(metrics.gap))
            Row(
                modifier = Modifier
                    .width(actionWidth)
                    .testTag("white_noise_home_bubble_unlock_action"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // softWrap false with Clip means that if the measured width comes out slightly
                // short, the label is cut at the edge instead of wrapping to a second line or
                // gaining an ellipsis.
                Text(
                    text = copy.action,
                    style = styles.actionStyle,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Clip,
                )
                // rotationZ = 180 flips the arrow drawable to point the other way. It has no
                // content description because the label text next to it already names the action.
                Image(
                    painter = painterResource(R.drawable.white_noise_home_bubble_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(metrics.arrowSize)
                        .graphicsLayer { rotationZ = 180f },
                )
            }
        }
    }
}

/**
 * Public entry point. It swaps LocalDensity for one with the same pixel density and a font scale
 * of 1. Every sp size below it then matches its dp resource, whatever the system font setting is.
 */
@Composable
fun WhiteNoiseHomeBubble(
    model: WhiteNoiseHomeBubbleModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val current = LocalDensity.current
    // Keeps the bubble text from following the system font scale.
    val density = remember(current.density) {
        // Keyed only on the pixel density. The font scale is always replaced by 1, so a change in
        // the system font scale alone needs no new Density.
        Density(current.density, 1f)
    }
    // Everything inside, including the conversions in bubbleTextDimension and homeBubbleWidths,
    // reads this scale-1 density.
    CompositionLocalProvider(LocalDensity provides density) {
        WhiteNoiseHomeBubbleContent(model = model, modifier = modifier, onClick = onClick)
    }
}

/**
 * Builds the copy, styles and metrics first, because homeBubbleWidths measures the copy with those
 * styles and adds up those metrics. The canvas then gets one consistent set of values.
 */
@Composable
fun WhiteNoiseHomeBubbleContent(
    model: WhiteNoiseHomeBubbleModel,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val mode = model.mode
    val isUnlocking = model.isUnlocking
    val copy = homeBubbleCopy(model)
    val styles = homeBubbleStyles(mode)
    val metrics = homeBubbleMetrics(mode)
    val widths = homeBubbleWidths(
        copy = copy,
        styles = styles,
        metrics = metrics,
    )
    // The drawable is loaded again only when the context or configuration changes. mutate() gives
    // this bubble its own drawable state, so changes made to it do not spread to other drawables
    // from the same resource. requireNotNull throws if the resource cannot be loaded.
    val background = remember(context, configuration) {
        requireNotNull(AppCompatResources.getDrawable(context, R.drawable.white_noise_home_bubble_background))
            .mutate()
    }
    // While an unlock is in progress, tapTarget is null, so further taps cannot start a second
    // unlock.
    val tapTarget = onClick.takeIf { !isUnlocking }
    val interactionSource = remember { MutableInteractionSource() }
    // The bubble is clickable only outside LISTENING and only when a handler is present.
    // indication = null removes the press ripple, and Role.Button tells accessibility services how
    // to present it.
    val interactionModifier = if (mode != WhiteNoisePlayState.LISTENING &&
        tapTarget != null
    ) {
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Button,
            onClick = tapTarget,
        )
    } else {
        // In every other case no click is attached. This handler, keyed on Unit, only waits for
        // the first down of each gesture and does nothing with it.
        Modifier.pointerInput(Unit) {
            awaitEachGesture {
                awaitFirstDown()
            }
        }
    }

    // The maximum-width resource caps the bubble even when the width computed by homeBubbleWidths
    // is larger.
    BoxWithConstraints(
        modifier = modifier.widthIn(max = dimensionResource(R.dimen.white_noise_home_bubble_max_width)),
    ) {
        HomeBubbleCanvas(
            widths = widths,
            metrics = metrics,
            interactionModifier = interactionModifier,
            background = background,
            model = model,
            copy = copy,
            styles = styles,
        )
    }
}

/**
 * Picks the strings by mode. UNLOCK_AVAILABLE shows the scene title with an unlock-available
 * subtitle. PLAYING puts the scene into a playing format and the duration into a listened format.
 * LISTENING shows a fixed title with the bare duration as subtitle. The action label switches to
 * the unlocking text while an unlock runs.
 */
@Composable
private fun homeBubbleCopy(model: WhiteNoiseHomeBubbleModel): HomeBubbleCopy {
    // A null or blank title, such as "   ", falls back to the scene fallback string.
    val sceneTitle = model.title?.takeUnless { it.isBlank() }
        ?: stringResource(R.string.white_noise_home_bubble_scene_fallback)
    // The duration is computed in every mode, although UNLOCK_AVAILABLE never shows it.
    val duration = homeBubbleListeningDuration(model.listeningMinutes)
    val title = when (model.mode) {
        WhiteNoisePlayState.UNLOCK_AVAILABLE -> sceneTitle
        WhiteNoisePlayState.PLAYING -> stringResource(R.string.white_noise_home_bubble_playing, sceneTitle)
        WhiteNoisePlayState.LISTENING -> stringResource(R.string.white_noise_home_bubble_listening)
    }
    val subtitle = when (model.mode) {
        WhiteNoisePlayState.UNLOCK_AVAILABLE -> stringResource(R.string.white_noise_home_bubble_unlock_available)
        WhiteNoisePlayState.PLAYING -> stringResource(R.string.white_noise_home_bubble_listened, duration)
        WhiteNoisePlayState.LISTENING -> duration
    }
    val action = stringResource(
        if (model.isUnlocking) {
            R.string.white_noise_home_bubble_unlocking
        } else {
            R.string.white_noise_home_bubble_unlock_action
        },
    )
    return HomeBubbleCopy(title, subtitle, action)
}

/**
 * Builds the title style first and derives the other two from it with copy(). They therefore
 * inherit its line height, disabled font synthesis and base style unless they override them. The
 * font families are remembered per context.
 */
@Composable
private fun homeBubbleStyles(mode: WhiteNoisePlayState): HomeBubbleStyles {
    val context = LocalContext.current
    val mediumFamily = remember(context) { SomoFont.PING_FANG_SC_MEDIUM.fontFamily(context) }
    val regularFamily = remember(context) { SomoFont.PING_FANG_SC_REGULAR.fontFamily(context) }
    // Values set in this TextStyle override the matching values from WhiteNoiseBaseTextStyle. The
    // title uses the larger unlock size only in UNLOCK_AVAILABLE.
    val titleStyle = WhiteNoiseBaseTextStyle.merge(
        TextStyle(
            fontWeight = FontWeight.Medium,
            fontSynthesis = FontSynthesis.None,
            fontSize = bubbleTextDimension(
                if (mode == WhiteNoisePlayState.UNLOCK_AVAILABLE) {
                    R.dimen.white_noise_home_bubble_unlock_title_size
                } else {
                    R.dimen.white_noise_home_bubble_title_size
                },
            ),
            lineHeight = bubbleTextDimension(R.dimen.white_noise_home_bubble_line_height),
            color = colorResource(R.color.white_noise_home_bubble_primary),
            fontFamily = mediumFamily,
        ),
    )
    // The subtitle keeps the title's line height but changes to regular weight and family, a
    // smaller size and the secondary color.
    val subtitleStyle = titleStyle.copy(
        fontWeight = FontWeight.Normal,
        fontSize = bubbleTextDimension(R.dimen.white_noise_home_bubble_subtitle_size),
        color = colorResource(R.color.white_noise_home_bubble_secondary),
        fontFamily = regularFamily,
    )
    // The action keeps the title's medium weight and family but always uses the normal title size,
    // even in UNLOCK_AVAILABLE where the title itself is larger.
    val actionStyle = titleStyle.copy(
        fontSize = bubbleTextDimension(R.dimen.white_noise_home_bubble_title_size),
        lineHeight = bubbleTextDimension(R.dimen.white_noise_home_bubble_action_line_height),
        letterSpacing = bubbleTextDimension(R.dimen.white_noise_home_bubble_action_tracking),
        color = colorResource(R.color.white_noise_home_bubble_action),
    )
    return HomeBubbleStyles(titleStyle, subtitleStyle, actionStyle)
}

/**
 * Reads the fixed dimensions for the current mode. Padding and minimum width depend on the mode.
 * The last argument is true only for UNLOCK_AVAILABLE and becomes showAction.
 */
@Composable
private fun homeBubbleMetrics(mode: WhiteNoisePlayState): HomeBubbleMetrics {
    val bodyHeight = dimensionResource(R.dimen.white_noise_home_bubble_body_height)
    val height = dimensionResource(R.dimen.white_noise_home_bubble_height)
    val coverSize = dimensionResource(R.dimen.white_noise_home_bubble_cover_size)
    val gap = dimensionResource(R.dimen.white_noise_home_bubble_content_gap)
    val padding = dimensionResource(
        if (mode == WhiteNoisePlayState.UNLOCK_AVAILABLE) {
            R.dimen.white_noise_home_bubble_unlock_padding
        } else {
            R.dimen.white_noise_home_bubble_horizontal_padding
        },
    )
    val arrowSize = dimensionResource(R.dimen.white_noise_home_bubble_arrow_size)
    val minWidth = dimensionResource(
        when (mode) {
            WhiteNoisePlayState.UNLOCK_AVAILABLE -> R.dimen.white_noise_home_bubble_unlock_min_width
            WhiteNoisePlayState.PLAYING -> R.dimen.white_noise_home_bubble_playing_min_width
            WhiteNoisePlayState.LISTENING -> R.dimen.white_noise_home_bubble_listening_min_width
        },
    )
    return HomeBubbleMetrics(
        bodyHeight,
        height,
        coverSize,
        gap,
        padding,
        arrowSize,
        minWidth,
        mode == WhiteNoisePlayState.UNLOCK_AVAILABLE,
    )
}

/**
 * Measures the texts as single lines and returns the bubble width together with the action width.
 * For example, padding 12, cover 32, gap 8, widest text 100, and action 40 + arrow 12 = 52 give 24
 * + 32 + 8 + 100 + 8 + 52 = 224 dp. With a minimum width of 240, the result is 240.
 */
@Composable
private fun homeBubbleWidths(
    copy: HomeBubbleCopy,
    styles: HomeBubbleStyles,
    metrics: HomeBubbleMetrics,
): HomeBubbleWidths {
    val density = LocalDensity.current
    val measurer = rememberTextMeasurer()
    // Widest of the two single-line texts.
    val textWidth = with(density) {
        // Both texts are measured without soft wrapping, so each width is the full single-line
        // width. The larger one is converted to dp with the scale-1 density.
        maxOf(
            measurer.measure(AnnotatedString(copy.title), styles.titleStyle, softWrap = false).size.width,
            measurer.measure(AnnotatedString(copy.subtitle), styles.subtitleStyle, softWrap = false).size.width,
        ).toDp()
    }
    val actionWidth = if (metrics.showAction) {
        with(density) {
            measurer.measure(AnnotatedString(copy.action), styles.actionStyle).size.width.toDp()
        } + metrics.arrowSize
    } else {
        0.dp
    }
    // Padding is counted twice, once per side. The second gap and the action width are added only
    // when showAction is true, matching the extra Spacer in HomeBubbleRow.
    val contentWidth = metrics.padding * 2 + metrics.coverSize + metrics.gap + textWidth +
        (if (metrics.showAction) metrics.gap + actionWidth else 0.dp)
    return HomeBubbleWidths(maxOf(metrics.minWidth, contentWidth), actionWidth)
}

/**
 * In LISTENING the cover is a plain disc with a clock icon. In every other mode it gets a circular
 * shadow and border, and the cover image fills the circle. The shadow and border come before clip,
 * so the clip only bounds the background and the content.
 */
@Composable
fun WhiteNoiseHomeBubbleCover(
    model: WhiteNoiseHomeBubbleModel,
    modifier: Modifier,
) {
    val displayModifier = if (model.mode == WhiteNoisePlayState.LISTENING) {
        modifier
    } else {
        modifier
            .shadow(
                dimensionResource(R.dimen.white_noise_home_bubble_cover_shadow),
                CircleShape,
            )
            .border(
                dimensionResource(R.dimen.white_noise_home_bubble_cover_border),
                colorResource(R.color.white_noise_home_bubble_cover_border),
                CircleShape,
            )
    }
    Box(
        modifier = displayModifier
            .clip(CircleShape)
            .background(colorResource(R.color.white_noise_home_bubble_clock_disc))
            .testTag("white_noise_home_bubble_cover"),
        contentAlignment = Alignment.Center,
    ) {
        if (model.mode == WhiteNoisePlayState.LISTENING) {
            Image(
                painter = painterResource(R.drawable.white_noise_home_bubble_clock),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.white_noise_home_bubble_clock_size)),
            )
        } else {
            WhiteNoiseCoverImage(
                model = rememberLocalFirstModel(model.coverImageUrl),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}

/**
 * Formats minutes as minutes only, whole hours, or hours plus minutes. Negative input clamps to 0.
 * For example, 0 gives 0 minutes, 45 gives 45 minutes, 120 gives 2 hours, and 135 gives 2 hours 15
 * minutes.
 */
@Composable
private fun homeBubbleListeningDuration(minutes: Int): String {
    val total = minutes.coerceAtLeast(0)
    val hours = total / 60
    val remainder = total % 60
    return when {
        hours == 0 -> stringResource(R.string.white_noise_home_bubble_minutes, remainder)
        remainder == 0 -> stringResource(R.string.white_noise_home_bubble_hours, hours)
        else -> stringResource(R.string.white_noise_home_bubble_hours_minutes, hours, remainder)
    }
}

/**
 * Turns a dp dimension into sp with the current density. Under WhiteNoiseHomeBubble the font scale
 * is 1, so 14dp becomes 14sp. Under a font scale of 1.3 it would become about 10.77sp, which still
 * renders at 14dp.
 */
@Composable
fun bubbleTextDimension(id: Int): TextUnit =
    with(LocalDensity.current) { dimensionResource(id).toSp() }
