/*
 * Runs a custom text selection session for one message text view: a long press starts it, the
 * platform action mode is kept empty, and a bubble popup offers copy, an optional action and
 * dismiss. Session state, meaning the action mode, popup, posted tasks, pre-draw registration and
 * saved RecyclerView focusability, sits in public fields that the helper tasks and callbacks read
 * and write. reset undoes all of it and may be called repeatedly, and a static weak reference
 * tracks the controller whose session is current.
 */
package app.ui.callbacks;

import android.graphics.Rect;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.somo.basework.common.ui.widget.ChatPreDrawListener;

import java.lang.ref.WeakReference;

import overlay.OverlayPreDrawHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextSelectionController implements OverlayPreDrawHandler {
    /**
     * True while a session is open; tasks and callbacks check it before acting, and reset and
     * onDestroyActionMode clear it.
     */
    public boolean active;
    /**
     * The platform action mode of the current session, set in onCreateActionMode and compared by
     * identity in onDestroyActionMode.
     */
    public ActionMode actionMode;
    public final Function0 canSelect;
    public RecyclerView recyclerView;
    public final Function0 getSelectedText;
    /**
     * Focusability to restore on recyclerView during reset; null means there is nothing to
     * restore.
     */
    public Integer savedDescendantFocusability;
    public ViewTreeObserver preDrawObserver;
    public SelectionHideRunnable pendingHideRunnable;
    public BubbleActionPopup popup;
    public SelectionTask pendingSelectionRunnable;
    public final Function0 onAction;
    public final Function0 isActionEnabled;
    public final Function1 onCopy;
    /**
     * Mode 0 task, created once so the same instance can be removed and posted again by the action
     * mode callback and cancelled by reset.
     */
    public final SelectionTask dismissRunnable;
    public final ChatPreDrawListener preDrawListener;
    public final TextView textView;
    public final View view;

    public TextSelectionController(
            TextView textView,
            View view,
            Function0 canSelect,
            Function0 getSelectedText,
            Function1 onCopy,
            Function0 onAction,
            Function0 isActionEnabled
    ) {
        this.textView = textView;
        this.view = view;
        this.canSelect = canSelect;
        this.getSelectedText = getSelectedText;
        this.onCopy = onCopy;
        this.onAction = onAction;
        this.isActionEnabled = isActionEnabled;
        this.dismissRunnable = new SelectionTask(this, 0);
        this.preDrawListener = new ChatPreDrawListener(this, 3);
        // Native selection stays off; the shared long-press listener on both the container and the
        // text view starts sessions instead, and the custom callback controls any system action
        // mode that still opens.
        textView.setTextIsSelectable(false);
        final SelectionLongPressListener pressListener = new SelectionLongPressListener(this);
        view.setOnLongClickListener(pressListener);
        textView.setOnLongClickListener(pressListener);
        textView.setCustomSelectionActionModeCallback(
            new SelectionActionModeCallback(this)
        );
    }

    /**
     * Points at the controller with the current session; it is weak so it does not keep a view
     * alive, and reset clears it only when it points at this controller.
     */
    public static WeakReference activeController;

    public final void clearMenu() {
        // Only an active session with a live action mode has a menu to clear, and the content rect
        // is invalidated only when items were actually removed.
        if (!this.active) return;
        final ActionMode actionMode = this.actionMode;
        if (actionMode == null) return;
        final Menu menu = actionMode.getMenu();
        if (menu.size() != 0) {
            menu.clear();
            actionMode.invalidateContentRect();
        }
    }

    public final void reset() {
        // Runs only while some session state remains, so repeated calls do nothing.
        if (
            this.active ||
            this.popup != null ||
            this.actionMode != null ||
            this.pendingSelectionRunnable != null ||
            this.pendingHideRunnable != null
        ) {
            // Deactivating first makes any task that still runs see an ended session; queued tasks
            // are then removed from the text view.
            this.active = false;
            SelectionHideRunnable pendingHideRunnable = this.pendingHideRunnable;
            if (pendingHideRunnable != null) textView.removeCallbacks(pendingHideRunnable);
            this.pendingHideRunnable = null;
            SelectionTask pendingSelectionRunnable = this.pendingSelectionRunnable;
            if (pendingSelectionRunnable != null) textView.removeCallbacks(pendingSelectionRunnable);
            this.pendingSelectionRunnable = null;
            textView.removeCallbacks(this.dismissRunnable);
            ViewTreeObserver preDrawObserver = this.preDrawObserver;
            if (preDrawObserver != null) {
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, so a dead observer is skipped.
                if (!preDrawObserver.isAlive()) preDrawObserver = null;
                if (preDrawObserver != null) preDrawObserver.removeOnPreDrawListener(this.preDrawListener);
            }
            this.preDrawObserver = null;
            // Fields are nulled before dismissing and finishing: finish calls onDestroyActionMode,
            // which then finds no matching mode and posts no hide task.
            BubbleActionPopup popup = this.popup;
            this.popup = null;
            if (popup != null) popup.dismissPopup();
            ActionMode actionMode = this.actionMode;
            this.actionMode = null;
            if (actionMode != null) actionMode.finish();
            final Spannable instanceText;
            final CharSequence text = textView.getText();
            if (text instanceof Spannable) instanceText = (Spannable) text;
            else instanceText = null;
            if (instanceText != null) Selection.removeSelection(instanceText);
            textView.clearFocus();
            textView.setTextIsSelectable(false);
            // Setting the text again with BufferType.SPANNABLE keeps getText a Spannable, so later
            // Selection.removeSelection calls find one.
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
            // setTextIsSelectable(false) also turns long-clicking off, so it is turned back on for
            // the long-press listener to start the next session.
            textView.setLongClickable(true);
            final Integer savedDescendantFocusability = this.savedDescendantFocusability;
            if (savedDescendantFocusability != null) {
                int sdf = savedDescendantFocusability.intValue();
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) recyclerView.setDescendantFocusability(sdf);
            }
            this.savedDescendantFocusability = null;
            this.recyclerView = null;
            WeakReference activeController = TextSelectionController.activeController;
            if ((activeController != null ? (TextSelectionController) activeController.get() : null) == this) {
                TextSelectionController.activeController = null;
            }
        }
    }

    /**
     * Each frame of a live session: once the message view is detached, hidden or scrolled fully
     * out of sight, the session ends (its menu would otherwise float over other messages).
     */
    @Override
    public final void onPreDraw() {
        if (!this.active) return;
        final Rect visible = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        if (!this.view.isAttachedToWindow() || !this.view.isShown() || !this.view.getGlobalVisibleRect(visible)) reset();
    }
}
