/*
 * Runnable posted to a text view for a selection session. Mode 0 hides the platform action mode
 * and empties its menu; every other mode opens a session by selecting the whole text and showing
 * the bubble action menu. Both check the controller's active flag, since the session may have
 * ended between posting and running.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

public final class SelectionTask implements Runnable {
    public final int mode;
    public final TextSelectionController owner;

    public SelectionTask(TextSelectionController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (owner.active) {
                    ActionMode actionMode = owner.actionMode;
                    if (actionMode != null) actionMode.hide(-1L);
                    owner.clearMenu();
                }
                return;
            }
            default: {
                // The pending reference is cleared first, so reset no longer tries to cancel a
                // task that is already running.
                owner.pendingSelectionRunnable = null;
                View view = owner.view;
                TextView textView = owner.textView;
                // A session opens only while it is active, allowed by canSelect and still attached
                // to a window; otherwise everything is reset.
                if (owner.active && ((Boolean) owner.canSelect.invoke()).booleanValue() && view.isAttachedToWindow()) {
                    final CharSequence text = textView.getText();
                    final Spannable mutableText = null;
                    final Spannable instanceText;
                    if (text instanceof Spannable) instanceText = (Spannable) text;
                    else instanceText = mutableText;
                    // Any existing selection is dropped, then the whole text, from 0 to its
                    // length, is selected through an accessibility action on the text view.
                    if (instanceText != null) Selection.removeSelection(instanceText);
                    Bundle args = new Bundle();
                    args.putInt("ACTION_ARGUMENT_SELECTION_START_INT", 0);
                    args.putInt("ACTION_ARGUMENT_SELECTION_END_INT", textView.getText().length());
                    textView.performAccessibilityAction(0x00020000, args);
                    owner.clearMenu();
                    // Active is checked again after the selection calls, which can reach the
                    // action mode callbacks.
                    if (owner.active) {
                        // The extra action button is passed only when isActionEnabled is true;
                        // null leaves it out.
                        BubbleActionPopup popup = BubbleActionMenus.showBubbleActionMenu(
                                view,
                                new SelectionAction(owner, 0),
                                ((Boolean) owner.isActionEnabled.invoke()).booleanValue() ? new SelectionAction(owner, 1) : null,
                                new SelectionAction(owner, 2)
                        );
                        // If the session ended while the popup was being shown, the new popup is
                        // dismissed at once instead of kept.
                        if (owner.active) owner.popup = popup;
                        else popup.dismissPopup();
                    }
                } else owner.reset();
                return;
            }
        }
    }
}
