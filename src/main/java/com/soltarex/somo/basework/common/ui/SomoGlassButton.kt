/*
 * Draws a circular frosted-glass icon button. On API 31 and above, when a GlassBackdropState is
 * given, it redraws the shared backdrop painter shifted by the button's window position and blurs
 * it with a RenderEffect. Otherwise it stacks the tinted fills over a tiled gray-noise bitmap. The
 * window position is written by a layout callback and read at draw time, so the backdrop follows
 * the button as it moves. A 1dp border and then the custom content, or a tinted icon, are drawn
 * above the fill.
 */
package com.soltarex.somo.basework.common.ui

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.R
import kotlin.random.Random

@Composable
fun SomoGlassButton(
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconSize: Dp = 20.dp,
    iconTint: Color? = colorResource(R.color.glass_icon_tint),
    size: Dp = 44.dp,
    backdropState: GlassBackdropState? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // These three translucent fills are applied in this order, so the top color is painted last
    // and sits over the other two.
    val bottom = colorResource(R.color.glass_bg_bottom).copy(alpha = 0.3f)
    val middle = colorResource(R.color.glass_bg_middle).copy(alpha = 0.6f)
    val top = colorResource(R.color.glass_bg_top).copy(alpha = 0.7f)
    val borderBrush = somoGlassBorderBrush()
    // Real backdrop blur needs RenderEffect (API 31+); otherwise a noise texture is used instead.
    val canBlur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && backdropState != null
    // State is read inside the draw lambda, so a position change triggers a redraw rather than a
    // recomposition.
    val windowPos = remember { mutableStateOf(Offset.Zero) }
    // The noise texture replaces the blur, so it is only built when blurring is off.
    val noiseBrush =
        if (!canBlur) rememberNoiseBrush(
            size = 64,
            alpha = 0.04f
        ) else null

    // Only the blur path uses the window position, so the callback is attached only then.
    val positionModifier = if (canBlur) {
        Modifier.onGloballyPositioned { coordinates ->
            windowPos.value = coordinates.positionInWindow()
        }
    } else {
        Modifier
    }

    val interactionSource = remember { MutableInteractionSource() }

    // The clip comes before the fills and the click handler, so every layer is cut to the circle.
    // The null indication means a press shows no ripple.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .then(positionModifier)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // This repeats the null check so backdropState can be passed as non-null; canBlur already
        // guarantees it.
        if (canBlur && backdropState != null) {
            BackdropBlurLayer(
                state = backdropState,
                windowPos = windowPos,
                modifier = Modifier.matchParentSize(),
            )
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(bottom)
                    .background(middle)
                    .background(top)
            )
        } else {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(bottom)
                    .background(middle)
                    .background(top)
                    .then(if (noiseBrush != null) Modifier.background(noiseBrush) else Modifier)
            )
        }
        // The border is drawn after the fill so it stays visible on top of it.
        Box(
            modifier = Modifier
                .matchParentSize()
                .border(1.dp, borderBrush, CircleShape)
        )

        // When content is given, painter, iconSize and iconTint are not used.
        if (content != null) {
            content()
        } else {
            // A null tint draws the painter in its own colors.
            val colorFilter = iconTint?.let { ColorFilter.tint(it) }
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
                colorFilter = colorFilter,
            )
        }
    }
}

@Composable
private fun rememberNoiseBrush(
    size: Int = 64,
    alpha: Float = 0.04f,
): Brush {
    // The fixed seed 42 makes the pattern identical on every rebuild. With alpha 0.04, a = (255 ×
    // 0.04) = 10.2, truncated to 10, across 64 × 64 = 4096 pixels.
    val bitmap = remember(size, alpha) {
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val random = Random(42)
        val a = (255f * alpha).toInt().coerceIn(0, 255)
        for (y in 0 until size) {
            for (x in 0 until size) {
                // The upper bound is exclusive, so gray ranges from 0 to 255.
                val gray = random.nextInt(0, 256)
                bmp.setPixel(x, y, android.graphics.Color.argb(a, gray, gray, gray))
            }
        }
        bmp
    }

    // The bitmap is recycled when a new size or alpha replaces it or when the button leaves
    // composition.
    DisposableEffect(bitmap) {
        onDispose {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
    // Repeated tiling spreads the 64-pixel texture across the whole button, whatever its size.
    return remember(imageBitmap) {
        ShaderBrush(ImageShader(imageBitmap, TileMode.Repeated, TileMode.Repeated))
    }
}

@Composable
private fun BackdropBlurLayer(
    state: GlassBackdropState,
    windowPos: State<Offset>,
    modifier: Modifier = Modifier,
) {
    // The blur sits on the layer, so it softens everything this canvas draws. At density 2, the
    // 30dp radius becomes 60px. Clamp repeats edge pixels instead of fading to transparent.
    Canvas(modifier = modifier.graphicsLayer { applyBlurRenderEffect() }) {
        drawBackdropPainter(state, windowPos)
    }
}

private fun GraphicsLayerScope.applyBlurRenderEffect() {
    val radius = 30.dp.toPx()
    renderEffect = BlurEffect(radius, radius, TileMode.Clamp)
}

private fun DrawScope.drawBackdropPainter(state: GlassBackdropState, windowPos: State<Offset>) {
    // With no painter or an empty source, the layer stays blank and only the fills show.
    val painter = state.painter ?: return
    val size = state.sourceSize
    if (size.width <= 0 || size.height <= 0) {
        return
    }

    // Shift the backdrop so that its content lines up with this button's position in the window.
    val sourcePos = state.positionInWindow
    val buttonPos = windowPos.value
    // Example: with the source at (0, 0) and the button at (100, 300), the draw shifts by (-100,
    // -300). The backdrop region under the button then lands at the canvas origin.
    val dx = sourcePos.x - buttonPos.x
    val dy = sourcePos.y - buttonPos.y

    translate(dx, dy) {
        with(painter) {
            // The painter is drawn at the source's full size, not the button's, so it keeps the
            // source's scale. The circular clip trims it to the button.
            draw(Size(size.width.toFloat(), size.height.toFloat()))
        }
    }
}
