/*
 * Draws the nickname form's circular send button: a box of the given size whose background colour
 * shows whether submission is enabled, with the send icon centred inside.
 */
package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import app.load.NicknameUiState
import com.soltarex.somo.feature.login.R

@Composable
fun NicknameSendButton(
    size: Dp,
    uiState: NicknameUiState
) {

    // Only the background depends on uiState.isSubmitEnabled; the icon tint is login_btn_text in
    // both states, and this box adds no click handling of its own.
    Box(
        modifier = Modifier
            .size(size)
            .background(
                color = colorResource(
                    if (uiState.isSubmitEnabled) {
                        R.color.ob_send_background
                    } else {
                        R.color.login_btn_disabled_bg
                    }
                ),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The content description comes from a string resource, so screen readers announce the
        // button even though it shows only an icon; the icon size comes from its own dimension,
        // independent of size.
        Icon(
            painter = painterResource(R.drawable.ob_send),
            contentDescription = stringResource(R.string.ob_nickname_send),
            modifier = Modifier.size(dimensionResource(R.dimen.ob_send_icon_size)),
            tint = colorResource(R.color.login_btn_text)
        )
    }
}
