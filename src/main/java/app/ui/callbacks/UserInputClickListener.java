/*
 * Click listener for a user message item that reports the message's client message id to the
 * holder's onItemClick callback.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.bubble.UserInputItem;

import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder;

public final class UserInputClickListener implements View.OnClickListener {
    public final int mode;
    public final UserInputViewHolder holder;
    public final UserInputItem item;

    public UserInputClickListener(UserInputViewHolder holder, UserInputItem item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both modes behave the same: each click passes the client message id, read from the bound
        // item at click time, to onItemClick.
        switch (mode) {
            case 0: {
                holder.onItemClick.invoke(item.getMessage().getClientMsgId());
                return;
            }
            default: {
                holder.onItemClick.invoke(item.getMessage().getClientMsgId());
                return;
            }
        }
    }
}
