/*
 * Runs the bubble menu actions of a text selection session through one Function0: mode 0 copies,
 * mode 1 runs the extra action, and any other mode ends the session through the controller's
 * reset.
 */
package app.ui.callbacks;

import android.widget.TextView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SelectionAction implements Function0 {
    public final int mode;
    public final TextSelectionController owner;

    public SelectionAction(TextSelectionController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                final TextView textView = owner.textView;
                final CharSequence fullText = textView.getText();
                // The range is put in order because the selection end may come before its start
                // after a backward drag; for example, start 10 and end 4 copy characters 4 to 9.
                final int selectionStart = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
                final int selectionEnd = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
                String selectedText;
                // Without a valid range inside the text, such as -1 when nothing is selected, the
                // text comes from the getSelectedText supplier, and null is treated as empty.
                if (!(selectionStart >= 0 && selectionEnd > selectionStart && selectionEnd <= fullText.length())) {
                    selectedText = (String) owner.getSelectedText.invoke();
                    if (selectedText == null) selectedText = "";
                } else selectedText = fullText.subSequence(selectionStart, selectionEnd).toString();
                // The session is torn down before the copy callback runs, and an empty result is
                // never passed on.
                owner.reset();
                if (selectedText.length() > 0) owner.onCopy.invoke(selectedText);
                return Unit.INSTANCE;
            }
            case 1: {
                // The action runs only while selection is still allowed and the action is enabled;
                // otherwise nothing happens and the session stays open.
                if (((Boolean) owner.canSelect.invoke()).booleanValue() && ((Boolean) owner.isActionEnabled.invoke()).booleanValue()) {
                    owner.reset();
                    owner.onAction.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                owner.reset();
                return Unit.INSTANCE;
            }
        }
    }
}
