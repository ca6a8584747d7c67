/*
 * Resets the shared Boolean state to false on every call, whatever its current value.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState

class ClearFlagAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
