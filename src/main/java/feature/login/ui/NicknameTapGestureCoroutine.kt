/*
 * Installs a tap detector on a pointer input scope; every tap clears focus and hides the software
 * keyboard, or only clears focus when no keyboard controller is present.
 */
package feature.login.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class NicknameTapGestureCoroutine(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures keeps listening for as long as the pointer input block is active, so
        // this call does not return while taps are being handled.
        scope.detectTapGestures(onTap = TapClearFocusCallback(focusManager, keyboardController))
    }
}

// Tapping outside the input drops focus and hides the keyboard
class TapClearFocusCallback(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
