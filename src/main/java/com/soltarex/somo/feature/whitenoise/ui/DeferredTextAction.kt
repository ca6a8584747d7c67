/*
 * Packs a deferred click callback into one function object whose kind picks the branch: kind 0
 * updates an active flag and then calls a handler with the payload, and any other kind may drop
 * text focus before running an action.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import textinput.TextInputState

internal class DeferredTextAction(
    private val subject: Any?,
    private val condition: Boolean,
    private val owner: Any?,
    private val handler: Any?,
    private val payload: Any?,
    private val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val state = subject as ActiveStateHolder
                val lifecycleOwner = owner as LifecycleOwner
                val onAction = handler as (Any?) -> Unit
                // The flag is true only when condition holds and the lifecycle is at least
                // RESUMED, so a tap while paused still reaches the handler but passes false.
                setActive(
                    state,
                    condition && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED),
                )
                onAction(payload)
            }
            else -> {
                // 输入框外部点击需要先让键盘退出，再进入真实业务动作。
                val inputState = subject as TextInputState
                val focusManager = owner as FocusManager
                val keyboardController = handler as SoftwareKeyboardController?
                val action = payload as () -> Unit
                // Focus is cleared only while the field is focused and condition is false; the
                // action runs either way.
                if (inputState.focused && !condition) {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
                action()
            }
        }
    }
}
