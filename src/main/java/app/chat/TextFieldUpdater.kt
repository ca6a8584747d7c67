/*
 * Pushes a desired text, text colour, hint colour, hint and right padding onto an EditText. Each
 * property is written only when it differs from the view's current value.
 */
package app.chat

import android.widget.EditText
import androidx.compose.runtime.MutableState

class TextFieldUpdater(
    val text: String,
    val textState: MutableState<Boolean>,
    val textColor: Int,
    val hintTextColor: Int,
    val hintText: String,
    val paddingRight: Int,
) : Function1<EditText, Unit> {
    override fun invoke(input: EditText) {
        if (input.text.toString() != text) {
            // textState is true only while the text is replaced and the cursor moved, then goes
            // back to false.
            textState.value = true
            input.setText(text)
            // Puts the cursor after the new text, e.g. "hello" gives selection 5.
            input.setSelection(text.length)
            textState.value = false
        }

        if (input.currentTextColor != textColor) {
            input.setTextColor(textColor)
        }

        // A null hintTextColors never equals an Int, so the hint colour is then set.
        if (input.hintTextColors?.defaultColor != hintTextColor) {
            input.setHintTextColor(hintTextColor)
        }

        if (input.hint != hintText) {
            input.hint = hintText
        }

        if (input.paddingRight != paddingRight) {
            input.setPadding(
                input.paddingLeft,
                input.paddingTop,
                paddingRight,
                input.paddingBottom,
            )
        }
    }
}
