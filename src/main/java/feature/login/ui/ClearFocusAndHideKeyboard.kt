/*
 * Tap callback that clears the current focus and then hides the software keyboard, when a
 * controller exists; the tap position is ignored.
 */
package feature.login.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ClearFocusAndHideKeyboard(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) : (Offset) -> Unit {
    override fun invoke(unused: Offset) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
