/*
 * Full-screen gate shown while login initialisation runs. A cropped background image fills the
 * Box, and a centred column on top of it shows either a failure message with a retry button or a
 * spinner with a loading message, depending only on the state passed in.
 */
package login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.load.LoadState
import com.soltarex.somo.feature.login.R

@Composable
fun LoginInitializationScreen(
    state: LoadState,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Drawn first so it sits beneath the Column. Its null contentDescription marks it as
        // decorative, so accessibility services skip it.
        Image(
            painter = painterResource(R.drawable.ob_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only FAILED shows the retry path. Every other LoadState value keeps the spinner on
            // screen, so this screen never shows a success state itself.
            if (state == LoadState.FAILED) {
                Text(
                    text = stringResource(R.string.login_initialization_failed),
                    color = colorResource(R.color.login_privacy_title)
                )
                // onRetry is passed straight through. The screen holds no state of its own and
                // returns to the spinner only when the caller supplies a state other than FAILED.
                Button(onClick = onRetry) {
                    Text(stringResource(R.string.common_retry))
                }
            } else {
                CircularProgressIndicator()
                Text(
                    text = stringResource(R.string.login_initialization_loading),
                    color = colorResource(R.color.login_privacy_title)
                )
            }
        }
    }
}
