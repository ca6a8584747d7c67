/*
 * Reacts to finished text edits for two kinds of input view, chosen by kind. Kind 0 passes the
 * header's nickname text to its validity check. Any other kind updates a retry-input dialog's
 * initial-text state, character count and clear button. Only afterTextChanged does work; the other
 * callbacks are required by TextWatcher and left empty.
 */
package app.mindfulness3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;

import chat.imagepreview.TryAgainInputDialog;

public final class InputTextWatcher implements TextWatcher {

    public final int kind;
    public final FrameLayout view;

    /**
     * The view must match the kind: a header view for kind 0 and a TryAgainInputDialog otherwise,
     * or the cast in afterTextChanged throws.
     */
    public InputTextWatcher(FrameLayout view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    private final void ignoreBeforeHeaderChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void ignoreHeaderChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void ignoreBeforeInputChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void ignoreInputChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                MindfulnessStoneCollectionHeaderView headerView = (MindfulnessStoneCollectionHeaderView) this.view;
                // A null editable is checked as an empty string, so the validity check never
                // receives null.
                String text = editable != null ? editable.toString() : null;
                headerView.updateNicknameValidity(text == null ? "" : text);
                return;
            }
            default: {
                TryAgainInputDialog dialog = (TryAgainInputDialog) this.view;
                // The hint colour is recalculated, using the field's current focus, only when the
                // initial-text state ends.
                if (dialog.hasInitialText) {
                    String text;
                    if (editable == null || (text = editable.toString()) == null) {
                        text = "";
                    }
                    // Once the text differs from the initial one, it counts as user input.
                    if (!text.equals(dialog.hint)) {
                        dialog.hasInitialText = false;
                        dialog.updateHintColor(dialog.binding.etInput.isFocused());
                    }
                }
                // Count and clear button refresh on every edit, whether or not the initial text is
                // still there.
                dialog.updateCharCount();
                dialog.updateClearButton(true);
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
