package app.chat.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.soltarex.somo.basework.common.ui.toast.SomoToastState

/**
 * Keeps the input within 600 units (a CJK ideograph counts 2): a paste that goes over is cut to
 * the limit, a single typed character over it is refused (the previous text comes back), and both
 * show the too-long toast. Changes made while [isUpdatingText] is set (the bar's own setText) are
 * not reported.
 */
class ConversationTextWatcher(
    private val isUpdatingText: MutableState<Boolean>,
    private val toast: SomoToastState,
    private val editText: EditText,
    private val textState: State<String>,
    private val tooLongToastState: State<String>,
    private val onTextChangedState: State<(String) -> Unit>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isUpdatingText.value) return
        val text = s?.toString().orEmpty()
        val previous = textState.value
        val length = units(text)
        if (length <= MAX_UNITS) {
            onTextChangedState.value(text)
            return
        }
        toast.show(tooLongToastState.value)
        if (text.length - previous.length > 1) {
            val trimmed = StringBuilder()
            var count = 0
            for (ch in text) {
                count += unit(ch)
                if (count <= MAX_UNITS) trimmed.append(ch)
            }
            onTextChangedState.value(trimmed.toString())
            return
        }
        isUpdatingText.value = true
        editText.setText(previous)
        editText.setSelection(previous.length)
        isUpdatingText.value = false
    }

    private fun unit(ch: Char): Int = if (ch in '一'..'龥') 2 else 1

    private fun units(text: String): Int = text.sumOf { unit(it) }

    private companion object {
        const val MAX_UNITS = 600
    }
}
