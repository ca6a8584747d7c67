/*
 * Provides the login screen's full-screen background and its logo image. The background is drawn
 * first and fills the screen behind the status bar, and the caller's content is layered on top of
 * it.
 */
package app.login.smscode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.soltarex.somo.feature.login.R

@Composable
fun LoginBackgroundCompose(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // 背景图片
        Image(
            painter = painterResource(id = R.drawable.login_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The status bar padding keeps content clear of the status bar while the background still
        // draws under it.
        Box(modifier = Modifier.fillMaxSize().statusBarsPadding()){
            content()
        }
    }
}

@Composable
fun LoginLogoCompose(modifier: Modifier = Modifier) {
    // Fit scales the logo into whatever size the caller's modifier gives it, without cropping.
    Image(
        painter = painterResource(R.drawable.launch_storybord_logo),
        contentDescription = "Somo Logo",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
