/*
 * Builds the white-noise player's loading screen: a carousel of text lines drawn from pre-rendered
 * sharp and blurred bitmaps, a circular back button, and a footer that shows a percent counter.
 * WhiteNoisePlayerLoadingScreen owns the progress state. After a grace delay, a coroutine moves it
 * from 1 toward 99 over a ramp. It reaches 100 only once the caller reports loading finished and a
 * minimum visible time has passed, and then onFinished is called once. The screen passes lines,
 * insets, design sizes and a progress reader to WhiteNoisePlayerLoadingLayout for
 * PlayerLoadingContent. LoadingLineCarousel renders each line three times and hands the bitmaps to
 * WhiteNoiseCarouselView, and lineParams maps a line's offset from the current line to a
 * LoadingLineVisual.
 */
@file:JvmName("WhiteNoisePlayerLoadingUi")

package com.soltarex.somo.feature.whitenoise.ui

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R
import kotlin.math.ceil
import kotlinx.coroutines.delay

/**
 * Cubic Bezier with control points (0.2, 0.78) and (0.2, 1). It climbs steeply at the start and
 * flattens as it nears 1, which gives an ease-out curve.
 */
val easingOut = CubicBezierEasing(0.2f, 0.78f, 0.2f, 1f)

/**
 * Reads sizes, colours and timings from resources, pre-renders bitmaps for every line, and hosts a
 * WhiteNoiseCarouselView. Both factory and update make the same two calls in the same order, so a
 * newly created view and a reused view end up with the same bitmaps, ratio, timings and texts.
 */
@Composable
fun LoadingLineCarousel(
    lines: List<String>,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Keyed on the context, so the font is looked up once rather than on every recomposition.
    val typeface = remember(context) { getFont(context, SomoFont.PING_FANG_SC_MEDIUM) }
    val holdMs = integerResource(R.integer.white_noise_player_line_carousel_interval_ms)
    val transitionMs =
        integerResource(R.integer.white_noise_player_line_transition_ms)
    val frameIntervalMs =
        integerResource(R.integer.white_noise_player_frame_interval_ms)
    val density = LocalDensity.current
    // Paint text size and BlurMaskFilter radii are in pixels, so each dp dimension is converted
    // with the current density.
    val textSizePx = with(density) {
        dimensionResource(R.dimen.white_noise_player_loading_text_size).toPx()
    }
    val lineHeightPx = with(density) {
        dimensionResource(R.dimen.white_noise_player_loading_line_height).toPx()
    }
    val topBlurRadius = with(density) {
        dimensionResource(R.dimen.white_noise_player_loading_top_blur).toPx()
    }
    val bottomBlurRadius = with(density) {
        dimensionResource(R.dimen.white_noise_player_loading_bottom_blur).toPx()
    }
    // Example: a top blur of 4 px and a bottom blur of 10 px give 2.5. The same value goes to the
    // view and is used by lineParams for the line at offset 1.
    val maxBlurRatio = bottomBlurRadius / topBlurRadius
    val textColorArgb = colorResource(R.color.white_noise_player_loading_text).toArgb()
    // Each line is pre-rendered once sharp and twice with the two blur radii.
    val lineBitmaps = remember(
        lines,
        typeface,
        textSizePx,
        lineHeightPx,
        topBlurRadius,
        bottomBlurRadius,
        textColorArgb,
    ) {
        // Produces one LoadingLineBitmaps per input line, in the same order. Because every input
        // is a remember key, a change to any of them rebuilds all bitmaps.
        lines.map { text ->
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // The explicit this targets the Paint property, while the right-hand side is the
                // outer remembered typeface of the same name.
                this.typeface = typeface
                this.textSize = textSizePx
            }
            // The extra width leaves 4 px plus the larger blur radius on each side of the centred
            // text. coerceAtLeast(1) keeps Bitmap.createBitmap from throwing on an empty string,
            // which would measure zero width.
            val bitmapWidth = ceil(
                paint.measureText(text) + 8f + 2f * maxOf(topBlurRadius, bottomBlurRadius),
            ).toInt().coerceAtLeast(1)
            // Height is the line height rounded up, and never below 1 px.
            val bitmapHeight = ceil(lineHeightPx).toInt().coerceAtLeast(1)
            val metrics = paint.fontMetrics
            // Centres the font's glyph box vertically; metrics.top is negative (above the
            // baseline) and metrics.bottom positive. Example: height 40, top -30, bottom 8 gives
            // (40 - 8 - 30) / 2 + 30 = 31, so the glyph box spans 1 to 39.
            val baselineY = (bitmapHeight - metrics.bottom + metrics.top) / 2f - metrics.top
            // All three bitmaps share width, height and baseline, so they line up pixel for pixel.
            // Only the blur radius differs, and 0 produces the sharp version.
            LoadingLineBitmaps(
                clear = renderTextBitmap(
                    bitmapWidth,
                    bitmapHeight,
                    paint,
                    text,
                    baselineY,
                    textColorArgb,
                    0f,
                ),
                bottomBlurred = renderTextBitmap(
                    bitmapWidth,
                    bitmapHeight,
                    paint,
                    text,
                    baselineY,
                    textColorArgb,
                    bottomBlurRadius,
                ),
                topBlurred = renderTextBitmap(
                    bitmapWidth,
                    bitmapHeight,
                    paint,
                    text,
                    baselineY,
                    textColorArgb,
                    topBlurRadius,
                ),
            )
        }
    }
    AndroidView(
        factory = { viewContext ->
            WhiteNoiseCarouselView(viewContext).apply {
                // Layout params come from WhiteNoiseCarouselGeometry, set on the view before it is
                // configured.
                layoutParams = WhiteNoiseCarouselGeometry.layoutParams(this)
                configure(lineBitmaps, maxBlurRatio, holdMs, transitionMs, frameIntervalMs)
                updateTexts(lines)
            }
        },
        modifier =
            modifier
                .height(dimensionResource(R.dimen.white_noise_player_loading_text_area_height))
                .clipToBounds(),
        update = { carouselView ->
            carouselView.configure(lineBitmaps, maxBlurRatio, holdMs, transitionMs, frameIntervalMs)
            carouselView.updateTexts(lines)
        },
    )
}

/**
 * Clipping to a circle before the background and border keeps both round. A null indication
 * removes the press ripple, and the interaction source is remembered so it survives recomposition.
 */
@Composable
fun PlayerLoadingBackButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier =
        modifier
            .size(dimensionResource(R.dimen.white_noise_player_nav_button_size))
            .clip(CircleShape)
            .background(colorResource(R.color.white_noise_player_back_background))
            .border(
                width = dimensionResource(R.dimen.white_noise_player_back_border_width),
                brush = somoGlassBorderBrush(),
                shape = CircleShape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_white_noise_player_back),
            contentDescription = stringResource(R.string.white_noise_back),
            modifier = Modifier.size(dimensionResource(R.dimen.white_noise_player_back_icon_size)),
        )
    }
}

/**
 * Footer with a loading label and a two-digit percent counter in the dot font.
 */
@Composable
fun PlayerLoadingFooter(
    displayProgress: () -> Int,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val digitalFontFamily =
        remember(context) {
            FontFamily(getFont(context, SomoFont.SOMO_DOT_REGULAR))
        }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.white_noise_player_loading),
            color = colorResource(R.color.white_noise_player_loading_label),
            fontSize =
                textSp(R.dimen.white_noise_player_loading_label_size),
            fontWeight = FontWeight.Medium,
        )
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.white_noise_player_loading_label_gap),
            ),
        )
        // Progress is read through the lambda inside this composable, so each tick recomposes the
        // footer rather than the screen that owns the state.
        val progress = displayProgress()
        val progressText =
            if (progress >= 100) {
                "100%"
            } else {
                // Values below 1 show as 01%, and values 1 to 99 are zero-padded to two digits (7
                // becomes 07%); anything at or above 100 shows 100%.
                String.format("%02d%%", progress.coerceAtLeast(1))
            }
        // Turning off font padding keeps the dot-font digits from gaining extra space above and
        // below.
        Text(
            text = progressText,
            color = colorResource(R.color.white_noise_player_loading_progress),
            fontSize =
                textSp(R.dimen.white_noise_player_loading_progress_size),
            fontFamily = digitalFontFamily,
            maxLines = 1,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }
}

/**
 * Shows the loading screen and drives its progress counter. onFinished fires after the counter
 * reaches 100, which needs loadingFinished to be true.
 */
@Composable
fun WhiteNoisePlayerLoadingScreen(
    data: WhiteNoisePlayerLoadingData,
    onBack: () -> Unit,
    modifier: Modifier,
    loadingFinished: Boolean,
    showBackgroundFallback: Boolean,
    onFinished: () -> Unit,
) {
    // The first non-empty set of lines is kept for the lifetime of the screen.
    val stableLines = remember { mutableStateOf<List<String>>(emptyList()) }
    // Blank lines are dropped before they reach the carousel.
    val normalizedLines =
        remember(data.lines) {
            data.lines.filterNot { line -> line.isBlank() }
        }
    // stableLines is set only while it is still empty. Once a non-empty list arrives, later
    // changes to data.lines are ignored.
    if (stableLines.value.isEmpty() && normalizedLines.isNotEmpty()) {
        stableLines.value = normalizedLines
    }
    val lines = stableLines.value
    // A blank URL is treated the same as no URL.
    val backgroundUrl = data.backgroundUrl?.takeIf { url -> !url.isBlank() }
    val statusTopPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val navigationBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val density = LocalDensity.current
    val designWidth = dimensionResource(R.dimen.white_noise_player_design_width)
    val designHeight = dimensionResource(R.dimen.white_noise_player_screen_design_height)
    val navTopGap = dimensionResource(R.dimen.white_noise_player_nav_top_padding)
    val loadingLabelSize = dimensionResource(R.dimen.white_noise_player_loading_label_size)
    val loadingLabelGap = dimensionResource(R.dimen.white_noise_player_loading_label_gap)
    val loadingProgressSize = dimensionResource(R.dimen.white_noise_player_loading_progress_size)
    // Initial content height is the sum of the progress size, label gap, label size and nav top
    // gap; for example 40 + 8 + 14 + 12 gives 74 dp. It is remembered without keys, so later
    // resource changes do not update it.
    val contentAreaHeightDp =
        remember {
            mutableStateOf(
                loadingProgressSize + (loadingLabelGap + loadingLabelSize) + navTopGap,
            )
        }

    val frameIntervalMs =
        integerResource(R.integer.white_noise_player_frame_interval_ms).toLong()
    val graceMs = integerResource(R.integer.white_noise_player_loading_grace_ms).toLong()
    val minVisibleMs = integerResource(R.integer.white_noise_player_loading_min_visible_ms).toLong()
    val progressRampMs = integerResource(R.integer.white_noise_player_progress_ramp_ms).toLong()
    // Starts at 1, matching the footer's minimum display of 01%.
    val linearProgress = remember { mutableIntStateOf(1) }
    var animationComplete by remember { mutableStateOf(false) }
    // The long-running effect reads these holders, so it sees the latest loadingFinished and
    // onFinished without restarting.
    val latestLoadingFinished = rememberUpdatedState(loadingFinished)
    val latestOnFinished = rememberUpdatedState(onFinished)

    // Restarts only when a timing resource changes; once progress is 100 the loop body is skipped.
    LaunchedEffect(frameIntervalMs, graceMs, minVisibleMs, progressRampMs) {
        // nanoTime is monotonic, so wall-clock changes cannot move the deadlines.
        val startMs = System.nanoTime() / 1_000_000L
        val graceEndMs = startMs + graceMs
        val visibleEndMs = graceEndMs + minVisibleMs
        // Fraction of the ramp elapsed since the grace period ended, clamped to 0..1.
        fun elapsedFraction(nowMs: Long): Float =
            ((nowMs - graceEndMs).toFloat() / progressRampMs.toFloat())
                .coerceIn(0f, 1f)
        // Until the grace period ends the body leaves progress at 1 and only waits.
        while (linearProgress.intValue < 100) {
            val nowMs = System.nanoTime() / 1_000_000L
            if (nowMs >= graceEndMs) {
                // Maps the fraction onto 1..99. Example: with a 2000 ms ramp, 1000 ms past grace
                // gives 1 + 0.5 * 98 = 50, and the full ramp gives 99.
                val linearPct = (
                    1f + elapsedFraction(nowMs) * 98f
                ).toInt().coerceIn(1, 99)
                linearProgress.intValue =
                    if (latestLoadingFinished.value && nowMs >= visibleEndMs) {
                        100
                    } else {
                        linearPct
                    }
            }
            // Polling once per frame interval is also how a change in loadingFinished gets
            // noticed.
            delay(frameIntervalMs)
        }
        // The flag keeps onFinished from being called twice, even if the effect restarts after
        // completion.
        if (!animationComplete) {
            animationComplete = true
            latestOnFinished.value()
        }
    }

    // The fallback colour is painted only when showBackgroundFallback is set; otherwise the
    // modifier adds nothing.
    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .then(
                if (showBackgroundFallback) {
                    Modifier.background(colorResource(R.color.white_noise_player_loading_fallback))
                } else {
                    Modifier
                },
            ),
    ) {
        // displayProgress is passed as a lambda, so progress is read downstream instead of here.
        val layout =
            WhiteNoisePlayerLoadingLayout(
                statusTopPadding = statusTopPadding,
                navigationBottomPadding = navigationBottomPadding,
                designWidth = designWidth,
                designHeight = designHeight,
                navTopGap = navTopGap,
                backgroundUrl = backgroundUrl,
                lines = lines,
                density = density,
                contentAreaHeight = contentAreaHeightDp,
                showBackgroundFallback = showBackgroundFallback,
                onBack = onBack,
                animationComplete = animationComplete,
                displayProgress = { linearProgress.intValue },
            )
        PlayerLoadingContent(layout = layout)
    }
}

/**
 * Draws one line into a new ARGB_8888 bitmap, horizontally centred at half the width with CENTER
 * alignment. The incoming paint is copied, so setting color, alignment and mask filter does not
 * change the shared paint. A blur filter is attached only for a positive radius.
 */
private fun renderTextBitmap(
    bitmapWidth: Int,
    bitmapHeight: Int,
    paint: Paint,
    text: String,
    baselineY: Float,
    textColor: Int,
    blurRadius: Float,
): Bitmap {
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    val drawPaint = Paint(paint).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        if (blurRadius > 0f) {
            maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        }
    }
    Canvas(bitmap).drawText(text, bitmapWidth / 2f, baselineY, drawPaint)
    return bitmap
}

/** Visual parameters of a carousel line by its offset from the current line. */
fun lineParams(
    maxBlurRatio: Float,
    offset: Int,
): LoadingLineVisual =
    when {
        // Offsets of -2 or less share one value set, and offsets of 2 or more fall to the else
        // branch, so lines at any distance from the current line still get a result.
        offset <= -2 -> LoadingLineVisual(0f, -60f, 1f)
        offset == -1 -> LoadingLineVisual(0.3f, 0f, 1f)
        offset == 0 -> LoadingLineVisual(0.96f, 35f, 0f)
        // Only the line right after the current one takes maxBlurRatio as its third value; the
        // other offsets use a fixed 0 or 1.
        offset == 1 -> LoadingLineVisual(0.6f, 71f, maxBlurRatio)
        else -> LoadingLineVisual(0f, 131f, 1f)
    }
