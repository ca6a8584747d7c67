/*
 * Writes each text change straight into the held MutableState, so readers recompose.
 */
package app.conversation

import androidx.compose.runtime.MutableState

/**
 * 文本更新回调 — 转发文本到输入文本状态
 */
class TextStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    
    override fun invoke(value: String) {
        state.value = value
    }
}
