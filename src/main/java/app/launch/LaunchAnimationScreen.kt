/*
 * Shows the launch screen as a full-size background image with a Lottie animation drawn over it,
 * and reports two events to the caller. The composition loads from a raw resource, and the
 * playback progress it yields picks the frame that is drawn. A LaunchedEffect keyed on visibility,
 * the composition, the end flag and load failure fires onEnd, and onFirstFrame goes to
 * onFirstContentDrawn on the Box.
 */
package app.launch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.soltarex.somo.R
import ui.onFirstContentDrawn

@Composable
fun LaunchAnimationScreen(
    visible: Boolean,
    onEnd: () -> Unit,
    onFirstFrame: () -> Unit,
) {
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.launch_animation))
    val composition = compositionResult.value
    // isPlaying follows visible, so playback runs only while the screen is visible.
    val animatable = animateLottieCompositionAsState(composition, isPlaying = visible)
    // Reruns each time `visible` or the playback state changes, and calls `onEnd` once a loaded
    // composition has finished playing while visible, or at once if it failed to load.
    LaunchedEffect(visible, composition, animatable.isAtEnd, compositionResult.isFailure) {
        // && binds tighter than ||, so this reads as failure or (loaded and at end). A null
        // composition while loading never counts as finished, and a failure still ends the screen
        // when nothing can play.
        if (visible && (compositionResult.isFailure || composition != null && animatable.isAtEnd)) {
            onEnd()
            return@LaunchedEffect
        }
    }
    Box(modifier = Modifier.Companion.fillMaxSize().onFirstContentDrawn(false, onFirstFrame)) {
        Image(
            painter = painterResource(R.drawable.launch_background_image),
            contentDescription = null,
            modifier = Modifier.Companion.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Drawn after the Image, so it sits on top. Crop keeps the animation's aspect ratio and
        // cuts overflow, unlike the stretched FillBounds background.
        LottieAnimation(
            composition = composition,
            progress = { animatable.progress.toFloat() },
            modifier = Modifier.Companion.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
