/*
 * Supplies the decoration around a text field. A full-size box, padded at the start, holds a
 * placeholder label when allowed and the nickname is empty. The field's own inner text sits in the
 * same box, and both are aligned to the vertical centre at the start.
 */
package login.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.load.NicknameUiState
import com.soltarex.somo.feature.login.R

/** Content slot for the nickname input bubble. */
class NicknameInputContent(
    private val suppressPlaceholder: Boolean,
    private val textState: NicknameUiState,
    private val fontSize: TextUnit,
    private val fontFamily: FontFamily
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        val horizontalPadding = dimensionResource(R.dimen.ob_bubble_padding_horizontal)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = horizontalPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            // Both conditions must hold, so a true suppressPlaceholder or any typed character
            // hides the label.
            if (!suppressPlaceholder && textState.nickname.isEmpty()) {
                Text(
                    text = stringResource(R.string.ob_nickname_placeholder),
                    color = colorResource(R.color.login_input_placeholder),
                    fontSize = fontSize,
                    fontFamily = fontFamily
                )
            }

            // Called after the placeholder, so the inner text draws on top in the same Box; a
            // decoration slot must call it exactly once for the field to appear.
            innerTextField()
        }
    }
}
