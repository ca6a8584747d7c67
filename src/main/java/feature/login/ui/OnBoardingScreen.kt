/*
 * Plays a full-screen Lottie onboarding animation from a bundled asset and calls onFinished once
 * it has played through, or after 15 seconds at most. The loaded composition feeds both the
 * progress animator and the LaunchedEffect that waits on it; ProgressFlow filters progress so the
 * wait ends only at 1f.
 */
package feature.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.soltarex.somo.feature.login.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

@Composable
fun OnBoardingScreen(
    onFinished: () -> Unit = NoOpAction
) {
    val compositionResult = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("lottie/somo_onboarding_data.json")
    )
    // isPlaying stays false until the composition loads, so progress does not advance while it is
    // null.
    val progressState = animateLottieCompositionAsState(
        composition = compositionResult.value,
        isPlaying = compositionResult.value != null
    )

    // Keyed on Unit, so the wait starts once and recompositions do not restart it.
    LaunchedEffect(Unit) {
        // Wait for the composition to load and the animation to finish, at most 15 seconds
        withTimeoutOrNull(timeMillis = 15_000L) {
            // snapshotFlow turns the state read into a flow, and first() suspends until the
            // composition is non-null.
            snapshotFlow { compositionResult.value }.filterNotNull().first()
            // ProgressFlow drops values below 1f, so first() returns only when the animation
            // reaches its end.
            ProgressFlow(snapshotFlow { progressState.value }).first()
        }
        // withTimeoutOrNull returns null on timeout instead of throwing, so this runs on either
        // path.
        onFinished()
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource(id = R.color.login_onboarding_bg))
    ) {
        LottieAnimation(
            composition = compositionResult.value,
            progress = { progressState.value },
            modifier = Modifier.fillMaxSize(),
            renderMode = RenderMode.HARDWARE,
            contentScale = ContentScale.Crop
        )
    }
}
