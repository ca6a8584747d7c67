/*
 * Draws a full-screen backdrop: a fixed three-colour vertical gradient with an image from a
 * drawable resource cropped over it, loaded through Coil. The image request is rebuilt only when
 * the resource or context changes. When imageVisible is false, the drawWithContent block skips
 * drawContent, and that hides the gradient as well as the image, because the background modifier
 * comes after it in the chain and is drawn as part of that content. The image is still composed
 * and loaded while hidden.
 */
package login.ui

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Size

/**
 * Defined once at file level, so every backdrop shares this brush, with the colours running from
 * top to bottom in list order.
 */
private val gradient =
    Brush.verticalGradient(
        listOf(
            Color(0xFFB3E3E9),
            Color(0xFF91D6DA),
            Color(0xFF8CDFE1),
        ),
    )

@Composable
fun OnboardingImageBackdrop(
    @DrawableRes imageRes: Int,
    modifier: Modifier,
    imageVisible: Boolean = true,
) {
    // The application context is used both to build the request and as a remember key, so the
    // request does not hold an activity context.
    val context = LocalContext.current.applicationContext
    val request =
        remember(imageRes, context) {
            // ORIGINAL size with EXACT precision decodes the full resource resolution, and turning
            // off hardware and RGB565 keeps the result a software ARGB_8888 bitmap.
            ImageRequest.Builder(context)
                .data(imageRes)
                .size(Size.ORIGINAL)
                .precision(Precision.EXACT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .allowHardware(false)
                .allowRgb565(false)
                .crossfade(false)
                .build()
        }

    Box(
        modifier
            .fillMaxSize()
            .drawWithContent {
                if (imageVisible) {
                    drawContent()
                }
            }
            .background(gradient),
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            model = request,
            imageLoader = context.imageLoader,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
