/*
 * Draws a centered dialog card with an optional title, a scrollable message, a hairline divider
 * and a row of two buttons split by a vertical divider. If the platform supports backdrop blur and
 * a bitmap that is not recycled is supplied, the card paints that bitmap at full window size
 * behind itself, blurred and scrimmed, and uses a translucent container color. Otherwise it uses
 * an opaque container color and ignores animatedAlpha. A blurred drop shadow is pre-rendered into
 * a bitmap by a drawWithCache modifier. Every text size is read from sp resources as a raw number,
 * and fontScale is pinned to 1, so dialog text never follows the system font size.
 */
package com.soltarex.somo.basework.common.ui

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import kotlin.math.abs
import kotlin.math.ceil

@Composable
internal fun DividedBlurDialogContent(
    title: String,
    message: String,
    cancelText: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)?,
    backgroundBitmap: Bitmap?,
    buttonsEnabled: Boolean,
    animatedScale: Float,
    animatedAlpha: Float,
) {
    // Only fontScale is replaced in the provider below; density.density is kept, so dp sizes still
    // follow the screen density.
    val density = LocalDensity.current
    // The dialog ignores the system font scale.
    CompositionLocalProvider(LocalDensity provides Density(density.density, 1f)) {
        val context = LocalContext.current
        // The medium family is used by the title and both buttons; the regular family is used only
        // by the message.
        val mediumFontFamily = FontFamily(context.getFont(SomoFont.PING_FANG_SC_MEDIUM))
        val regularFontFamily = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))

        val radius = dimensionResource(R.dimen.blur_dialog_divided_radius)
        val blurRadius = dimensionResource(R.dimen.blur_dialog_divided_blur_radius)
        val windowInset = dimensionResource(R.dimen.blur_dialog_divided_window_inset)
        val contentHorizontal = dimensionResource(R.dimen.blur_dialog_divided_content_horizontal)
        val contentTop = dimensionResource(R.dimen.blur_dialog_divided_content_top)
        val contentGap = dimensionResource(R.dimen.blur_dialog_divided_content_gap)
        val buttonHeight = dimensionResource(R.dimen.blur_dialog_divided_button_height)
        val dividerWidth = dimensionResource(R.dimen.blur_dialog_divided_divider_width)
        val dividerColor = colorResource(R.color.blur_dialog_divided_divider)
        val shadowBlur = dimensionResource(R.dimen.blur_dialog_divided_shadow_blur)
        val shadowOffsetY = dimensionResource(R.dimen.blur_dialog_divided_shadow_offset_y)
        val shadowColor = colorResource(R.color.blur_dialog_divided_shadow)
        // All three conditions must hold. If any one fails, for example on an API 30 device or
        // with a recycled bitmap, the card gets the opaque color, no blur layer and a fixed alpha
        // of 1.
        val canUseRealtimeBlur = supportsBackdropBlur(LocalView.current) &&
            backgroundBitmap != null &&
            !backgroundBitmap.isRecycled
        val containerColor = colorResource(
            if (canUseRealtimeBlur) R.color.blur_dialog_divided_background
            else R.color.blur_dialog_divided_opaque_background,
        )

        // The constraints of this box, which fills the window, supply the maxWidth and maxHeight
        // that size the background image further down.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier.padding(windowInset),
                contentAlignment = Alignment.TopStart,
            ) {
                val dialogWidth = dimensionResource(R.dimen.blur_dialog_divided_width)
                // Scale and alpha are applied ahead of the shadow and the clip, so the shadow
                // scales and fades with the card. The shadow sits before the clip, so its drawing
                // outside the card bounds is not clipped away. When blur is off, alpha stays at 1f
                // and only the scale animates.
                Box(
                    modifier = Modifier
                        .width(dialogWidth)
                        .scale(animatedScale)
                        .alpha(if (canUseRealtimeBlur) animatedAlpha else 1f)
                        .dialogDropShadow(
                            radius = radius,
                            blur = shadowBlur,
                            offsetY = shadowOffsetY,
                            color = shadowColor,
                        )
                        .clip(RoundedCornerShape(radius)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (canUseRealtimeBlur) {
                        // matchParentSize makes the blur layer take the card's size without
                        // affecting the card's measurement; the Column below sets the size.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .blur(blurRadius, BlurredEdgeTreatment.Rectangle),
                            contentAlignment = Alignment.Center,
                        ) {
                            // requiredSize ignores the card's smaller constraints and lays the
                            // image out at full window size, centered on the card. The card is
                            // itself centered in the window, so the part of the image that
                            // survives the clip is the part lying under the card. requireNotNull
                            // cannot fail here because canUseRealtimeBlur already checked for
                            // null.
                            Image(
                                bitmap = requireNotNull(backgroundBitmap).asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.requiredSize(this@BoxWithConstraints.maxWidth, this@BoxWithConstraints.maxHeight),
                            )
                            // Declared after the image, so the scrim tints the bitmap from above
                            // and is blurred along with it.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .background(colorResource(R.color.blur_dialog_divided_scrim)),
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.background(containerColor),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // weight(1f, fill = false) lets the text area shrink below its natural
                        // height when the card's height is limited, so the divider and buttons
                        // stay visible and the text scrolls. Short text still takes only its
                        // natural height.
                        Column(
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .verticalScroll(rememberScrollState())
                                .padding(
                                    start = contentHorizontal,
                                    top = contentTop,
                                    end = contentHorizontal,
                                    bottom = contentGap,
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // An empty title removes both the text and the gap that follows it, so
                            // the message starts directly after the contentTop padding.
                            if (title.isNotEmpty()) {
                                Text(
                                    text = title,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(R.color.blur_dialog_divided_title),
                                    style = dividedTextStyle(
                                        fontFamily = mediumFontFamily,
                                        fontSizeRes = R.dimen.blur_dialog_divided_title_size,
                                        lineHeightRes = R.dimen.blur_dialog_divided_title_line_height,
                                        letterSpacingRes = R.dimen.blur_dialog_divided_title_tracking,
                                    ),
                                )
                                Spacer(Modifier.height(contentGap))
                            }
                            Text(
                                text = message,
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.blur_dialog_divided_message),
                                style = dividedTextStyle(
                                    fontFamily = regularFontFamily,
                                    fontSizeRes = R.dimen.blur_dialog_divided_message_size,
                                    lineHeightRes = R.dimen.blur_dialog_divided_message_line_height,
                                    letterSpacingRes = R.dimen.blur_dialog_divided_message_tracking,
                                ),
                            )
                        }

                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(dividerWidth)
                                .background(dividerColor),
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(buttonHeight),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Keyed on both lambdas, so the wrapper is rebuilt only when one of
                            // them changes. With onCancel set, a cancel tap runs onDismiss first
                            // and then onCancel. With null, it runs onDismiss alone. The confirm
                            // button gets only onConfirm.
                            val safeOnCancel = remember(onDismiss, onCancel) {
                                if (onCancel == null) {
                                    onDismiss
                                } else {
                                    {
                                        onDismiss()
                                        onCancel()
                                    }
                                }
                            }
                            DividedDialogButton(
                                text = cancelText,
                                color = colorResource(R.color.blur_dialog_divided_cancel),
                                fontFamily = mediumFontFamily,
                                enabled = buttonsEnabled,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                onClick = safeOnCancel,
                            )
                            // Uses the same thickness and color as the horizontal divider above
                            // the row, so the two lines meet evenly.
                            Spacer(
                                Modifier
                                    .width(dividerWidth)
                                    .fillMaxHeight()
                                    .background(dividerColor),
                            )
                            DividedDialogButton(
                                text = confirmText,
                                color = colorResource(R.color.blur_dialog_divided_confirm),
                                fontFamily = mediumFontFamily,
                                enabled = buttonsEnabled,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                onClick = onConfirm,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DividedDialogButton(
    text: String,
    color: Color,
    fontFamily: FontFamily,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // With indication null, a press shows no ripple or highlight. When enabled is false, taps are
    // ignored, but the text keeps its color.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = color,
            style = dividedTextStyle(
                fontFamily = fontFamily,
                fontSizeRes = R.dimen.blur_dialog_divided_button_size,
                lineHeightRes = R.dimen.blur_dialog_divided_button_line_height,
            ),
        )
    }
}

/**
 * Renders the card's shadow once per cache pass. drawWithCache rebuilds the bitmap when the node's
 * size changes, not on every frame, and the draw phase only blits it.
 */
private fun Modifier.dialogDropShadow(
    radius: Dp,
    blur: Dp,
    offsetY: Dp,
    color: Color,
): Modifier = drawWithCache {
    // Extra room around the shape so the blurred shadow is not cut off.
    val outerPadding = ceil(abs(offsetY.toPx()) + blur.toPx() * 2f)
    // coerceAtLeast(1) keeps createBitmap from receiving a zero width or height while the card has
    // no size yet.
    val bitmapWidth = ceil(size.width + outerPadding * 2f).toInt().coerceAtLeast(1)
    val bitmapHeight = ceil(size.height + outerPadding * 2f).toInt().coerceAtLeast(1)
    val shadowBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color.toArgb()
        maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    // The rounded rect has the card's exact size, inset by outerPadding and moved down by offsetY,
    // and the mask filter blurs its edges into the padding.
    Canvas(shadowBitmap).drawRoundRect(
        outerPadding,
        outerPadding + offsetY.toPx(),
        size.width + outerPadding,
        size.height + outerPadding + offsetY.toPx(),
        radius.toPx(),
        radius.toPx(),
        paint,
    )
    val shadowImage = shadowBitmap.asImageBitmap()

    onDrawBehind {
        // Drawing at -outerPadding puts the rect back at the card's origin, shifted by offsetY.
        // onDrawBehind places the shadow under the card's own content.
        drawImage(shadowImage, Offset(-outerPadding, -outerPadding))
    }
}

/**
 * Builds one shared style: centered text, no synthesized weight or slant, no font padding, and
 * each line centered in an untrimmed line box. Letter spacing is optional; the buttons omit it and
 * get TextUnit.Unspecified.
 */
@Composable
private fun dividedTextStyle(
    fontFamily: FontFamily,
    fontSizeRes: Int,
    lineHeightRes: Int,
    letterSpacingRes: Int? = null,
): TextStyle = TextStyle(
    fontFamily = fontFamily,
    fontSize = unscaledSpResource(fontSizeRes),
    lineHeight = unscaledSpResource(lineHeightRes),
    letterSpacing = letterSpacingRes?.let { unscaledSpResource(it) } ?: TextUnit.Unspecified,
    fontSynthesis = FontSynthesis.None,
    textAlign = TextAlign.Center,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    ),
)

// Reads a dimension declared in sp as its raw value, without applying the font scale.
@Composable
private fun unscaledSpResource(@DimenRes id: Int): TextUnit {
    // getValue with resolveRefs set to true follows aliases to the final dimension. check throws
    // IllegalStateException unless that dimension is declared in sp, so a value in dp fails here.
    val context = LocalContext.current
    val typedValue = TypedValue()
    context.resources.getValue(id, typedValue, true)
    check(
        typedValue.type == TypedValue.TYPE_DIMENSION &&
            typedValue.complexUnit == TypedValue.COMPLEX_UNIT_SP,
    )
    // complexToFloat returns the declared number, so 16sp becomes 16f and then 16.sp. Under the
    // pinned fontScale of 1, it renders at 16 times the density in pixels.
    return TypedValue.complexToFloat(typedValue.data).sp
}

/**
 * Compose blur only takes effect on Android 12 (S) and later, and needs hardware drawing. The loop
 * returns false if the view or any ancestor View uses a software layer. It ends at the first
 * parent that is not a View.
 */
private fun supportsBackdropBlur(view: View): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !view.isHardwareAccelerated) {
        return false
    }
    var current: View? = view
    while (current != null) {
        if (current.layerType == View.LAYER_TYPE_SOFTWARE) {
            return false
        }
        current = current.parent as? View
    }
    return true
}
