/*
 * Keeps an EditText within a limit of 600 units, measured by ConversationInputBarKt.sumCharCodes.
 * Text within the limit goes to the function in onTrimmed. Text over the limit first calls
 * onChange's function with onOverLimit's value. The text is then cut to fit if it grew by more
 * than one unit, or reverted to the previous text otherwise. The suppressed state is shared with
 * the code that rewrites the field, so the watcher can ignore changes it makes itself.
 */
package app.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class CharLimitTextWatcher implements TextWatcher {
    /**
     * True only while this watcher is writing back to the field; any callback that fires while it
     * is true is ignored.
     */
    public final MutableState suppressed;
    public final EditText editText;
    public final State textState;
    public final State onChange;
    public final State onOverLimit;
    public final State onTrimmed;

    public CharLimitTextWatcher(MutableState suppressed, EditText editText, State textState, State onChange, State onOverLimit, State onTrimmed) {
        this.suppressed = suppressed;
        this.editText = editText;
        this.textState = textState;
        this.onChange = onChange;
        this.onOverLimit = onOverLimit;
        this.onTrimmed = onTrimmed;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        MutableState mutableState = this.suppressed;
        // Returning here stops the setText below from re-entering the watcher and repeating the
        // limit check.
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            return;
        }
        String text = editable == null ? null : editable.toString();
        if (text == null) {
            text = "";
        }
        // Last accepted text; it is used to measure how much the text grew and as the value to
        // restore on revert.
        String previous = (String) this.textState.getValue();
        int length = ConversationInputBarKt.sumCharCodes(text);
        int previousLength = ConversationInputBarKt.sumCharCodes(previous);
        State state = this.onTrimmed;
        if (length > 600) {
            // Growth of more than one unit, as from a paste, leads to cutting the text; growth of
            // one unit leads to reverting instead.
            boolean multiCharInsert = length - previousLength > 1;
            ((Function1) this.onChange.getValue()).invoke((String) this.onOverLimit.getValue());
            if (multiCharInsert) {
                StringBuilder sb = new StringBuilder();
                int count = 0;
                // Characters are kept only while the running count stays at or below 600. Because
                // count only rises, everything after the first overflow is dropped; for example,
                // at 599 a two-unit ideograph makes 601 and is left out.
                for (int index = 0; index < text.length(); index++) {
                    char ch = text.charAt(index);
                    // CJK ideographs count as two units toward the limit
                    count += ('一' > ch || ch >= 40870) ? 1 : 2;
                    if (count <= 600) {
                        sb.append(ch);
                    }
                }
                String trimmed = sb.toString();
                ((Function1) state.getValue()).invoke(trimmed);
                return;
            }
            // The flag is set before setText and cleared after it, so the afterTextChanged call
            // raised by setText returns at once.
            mutableState.setValue(Boolean.TRUE);
            EditText editText = this.editText;
            editText.setText(previous);
            // Places the cursor at the end of the restored text.
            editText.setSelection(previous.length());
            mutableState.setValue(Boolean.FALSE);
            return;
        }
        ((Function1) state.getValue()).invoke(text);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
