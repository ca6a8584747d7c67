/*
 * Routes clicks from the header's nickname area: kind 0 submits the nickname, and any other kind
 * runs the header's edit-nickname callback if one is set.
 */
package app.mindfulness3;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final MindfulnessStoneCollectionHeaderView headerView;

    public ClickListener(MindfulnessStoneCollectionHeaderView headerView, int kind) {
        this.kind = kind;
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.headerView.submitNickname();
                break;
            default:
                // The field is read on each click, so a callback assigned after construction is
                // used.
                Function0 onEditNickname = this.headerView.onEditNickname;
                if (onEditNickname != null) {
                    onEditNickname.invoke();
                }
                break;
        }
    }
}
