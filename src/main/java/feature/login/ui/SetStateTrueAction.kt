/*
 * Sets the wrapped Boolean state to true on every invocation.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState

class SetStateTrueAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
