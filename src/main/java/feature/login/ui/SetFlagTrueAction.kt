/*
 * Raises the shared flag to true, writing only when it is currently false.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (!flag.value) flag.value = true
    }
}
