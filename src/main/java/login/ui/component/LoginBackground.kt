/*
 * Draws the login screen's full-screen image backdrop and stacks caller content over it, inset
 * below the status bar; also supplies the logo image, sized by the modifier the caller passes.
 */
package login.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.soltarex.somo.feature.login.R
import login.ui.OnboardingImageBackdrop

@Composable
fun LoginBackdrop(
    modifier: Modifier = Modifier
) {
    // Delegates to the shared onboarding backdrop with the login background drawable, passing the
    // caller's modifier through unchanged.
    OnboardingImageBackdrop(
        imageRes = R.drawable.ob_background,
        modifier = modifier
    )
}

@Composable
fun LoginBackgroundCompose(
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.Companion.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Drawn first, so it sits beneath the content in the Box's stacking order.
        LoginBackdrop()
        // Content is laid out below the status bar, over the full-screen backdrop.
        Box(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}


@Composable
fun LoginLogoCompose(
    modifier: Modifier
) {
    // ContentScale.Fit keeps the logo's aspect ratio within the modifier's bounds.
    Image(
        painter = painterResource(R.drawable.launch_storybord_logo),
        contentDescription = "Somo Logo",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
