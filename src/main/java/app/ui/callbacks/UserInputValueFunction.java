/*
 * Four small functions of a user message view holder in one Function0, chosen by mode: a readiness
 * check, the message text, running the callback with the content key, and a key test through
 * sender.
 */
package app.ui.callbacks;

import kotlin.Unit;

import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder;

import kotlin.jvm.functions.Function0;

public final class UserInputValueFunction implements Function0 {
    public final int mode;
    public final UserInputViewHolder holder;

    public UserInputValueFunction(UserInputViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // True only when the holder is not loading and not flagged, presenter returns
                // false, and a content key exists; any one failing gives false.
                return !holder.loading && !holder.flagged && !holder.presenter.invoke().booleanValue() && holder.contentKey != null;
            }
            case 1: {
                return holder.messageText;
            }
            case 2: {
                String key = holder.contentKey;
                if (key != null) holder.callback.invoke(key);
                return Unit.INSTANCE;
            }
            default: {
                String key = holder.contentKey;
                // A null key gives false without calling sender.
                return key != null ? holder.sender.invoke(key).booleanValue() : false;
            }
        }
    }
}
