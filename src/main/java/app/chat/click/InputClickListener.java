/*
 * A click handler for a user-input bubble. On each click it passes the bound message's text to the
 * view holder's onSubmit function.
 */
package app.chat.click;

import android.view.View;

import app.chat.model.MessageItem;

import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder;

public final class InputClickListener implements View.OnClickListener{
        public final UserInputViewHolder input;
        public final MessageItem.UserInput callback;

        public InputClickListener(UserInputViewHolder input, MessageItem.UserInput callback) {
            this.input = input;
            this.callback = callback;
        }

        @Override
        public void onClick(View it) {
            int flag = UserInputViewHolder.DEFAULT_FLAG;
            String text = callback.message.text;
            // The text is read when the click happens, so onSubmit gets whatever the message holds
            // at that moment.
            input.onSubmit.invoke(text);
        }
    }
