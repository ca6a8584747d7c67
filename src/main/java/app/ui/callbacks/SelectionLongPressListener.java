package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Long press on a message starts its text selection session: any other live session ends, the
 * list lets its children take focus, the text becomes selectable, the controller follows
 * each frame (ChatPreDrawListener kind 3) and the whole text is selected with the bubble menu on
 * the next frame (SelectionTask mode 1). A message that can't be selected now leaves the press
 * unhandled.
 */
public final class SelectionLongPressListener implements View.OnLongClickListener {
    public final TextSelectionController owner;

    public SelectionLongPressListener(TextSelectionController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View pressed) {
        if (!((Boolean) owner.canSelect.invoke()).booleanValue()) return false;
        WeakReference current = TextSelectionController.activeController;
        TextSelectionController other = current != null ? (TextSelectionController) current.get() : null;
        if (other != null && other != owner) other.reset();
        owner.reset();
        owner.active = true;
        TextSelectionController.activeController = new WeakReference(owner);
        RecyclerView recyclerView = findRecyclerView(owner.view);
        if (recyclerView != null) {
            owner.recyclerView = recyclerView;
            owner.savedDescendantFocusability = recyclerView.getDescendantFocusability();
            // The selectable text needs focus; the list's own setting comes back on reset.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        owner.textView.setTextIsSelectable(true);
        ViewTreeObserver observer = owner.view.getViewTreeObserver();
        if (observer.isAlive()) {
            owner.preDrawObserver = observer;
            observer.addOnPreDrawListener(owner.preDrawListener);
        }
        SelectionTask select = new SelectionTask(owner, 1);
        owner.pendingSelectionRunnable = select;
        owner.textView.post(select);
        return true;
    }

    private static RecyclerView findRecyclerView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) return (RecyclerView) parent;
            parent = parent.getParent();
        }
        return null;
    }
}
