/*
 * Lets the keyboard's done action submit the header's nickname. Returning true consumes that
 * action, and returning false for any other action leaves it to the editor's default handling.
 */
package app.mindfulness3;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MindfulnessStoneCollectionHeaderView headerView;

    public SearchEditorActionListener(MindfulnessStoneCollectionHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE.
        if (actionId == 6) {
            this.headerView.submitNickname();
            return true;
        }
        return false;
    }
}
