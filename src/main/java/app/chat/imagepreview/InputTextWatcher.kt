/*
 * After each edit, refreshes the owning view's character count and submit button, and ends its
 * initial-text state once the text stops matching the hint.
 */
package app.chat.imagepreview

import android.text.Editable
import android.text.TextWatcher

class InputTextWatcher(private val owner: TryAgainInputView) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        if (owner.hasInitialText) {
            val current = editable?.toString().orEmpty()
            // Text that still equals the hint keeps the initial state, and the text colour stays
            // unchanged.
            if (current != owner.hint) {
                owner.hasInitialText = false
                owner.updateTextColor(owner.binding.etInput.isFocused)
            }
        }
        owner.updateCharCount()
        owner.updateSubmitButton(true)
    }
}
