/*
 * Installs tap detection so that any tap clears focus and hides the keyboard. handleTaps needs a
 * PointerInputScope receiver, such as the one inside a pointerInput block, and suspends while
 * gestures are being detected.
 */
package feature.login.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class TapClearFocusHandler(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) {
    suspend fun PointerInputScope.handleTaps() {
        // Each call builds a new ClearFocusAndHideKeyboard from the stored focus manager and
        // keyboard controller.
        detectTapGestures(
            onTap = ClearFocusAndHideKeyboard(
                focusManager = focusManager,
                keyboardController = keyboardController,
            ),
        )
    }
}
