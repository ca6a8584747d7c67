/*
 * Steers the platform text selection action mode for a TextSelectionController, keeping the system
 * menu empty and handing teardown back to the controller.
 */
package app.ui.callbacks;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;


public final class SelectionActionModeCallback implements ActionMode.Callback {
    public final TextSelectionController owner;

    public SelectionActionModeCallback(TextSelectionController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning false cancels the system action mode when no session is active.
        if (!owner.active) return false;
        owner.actionMode = actionMode;
        // System items are removed and the dismiss task, which hides the mode and empties its
        // menu, is posted again; removing it first leaves at most one queued copy.
        menu.clear();
        View textView = owner.textView;
        SelectionTask runnable = owner.dismissRunnable;
        textView.removeCallbacks(runnable);
        textView.post(runnable);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Only the mode the controller tracks counts: a stale mode's destruction, or one finished
        // by reset after it nulled the field, is ignored.
        if (owner.actionMode == actionMode) {
            owner.actionMode = null;
            owner.active = false;
            SelectionHideRunnable runnable = new SelectionHideRunnable(owner);
            // The hide task is kept on the controller so reset can cancel it before it runs.
            owner.pendingHideRunnable = runnable;
            owner.textView.post(runnable);
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Each prepare repeats the create-time clearing and queues the dismiss task again.
        menu.clear();
        View textView = owner.textView;
        SelectionTask runnable = owner.dismissRunnable;
        textView.removeCallbacks(runnable);
        textView.post(runnable);
        return true;
    }
}
