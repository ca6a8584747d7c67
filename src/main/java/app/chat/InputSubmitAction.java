/*
 * Handles a submit or IME action from the conversation input. If expanded is true, it only clears
 * expanded and bumps revision. Otherwise it takes exactly one path, chosen in this order:
 * singleLine, sendOnEnter, then imeAction. If none of the three flags is set, nothing happens. The
 * states are read at call time, so the action always uses the latest text, draft and callbacks.
 */
package app.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InputSubmitAction implements Function0 {
    public final boolean singleLine;
    public final boolean sendOnEnter;
    public final boolean allowEmpty;
    public final Function0 onDone;
    public final boolean imeAction;
    public final MutableState focusState;
    public final MutableState expanded;
    public final MutableState revision;
    public final State textState;
    public final State onSend;
    public final State onChange;
    public final State draft;
    public final State errorText;
    public final Context context;
    public final State onCollapse;

    public InputSubmitAction(boolean singleLine, boolean sendOnEnter, boolean allowEmpty, Function0 onDone, boolean imeAction, MutableState focusState, MutableState expanded, MutableState revision, State textState, State onSend, State onChange, State draft, State errorText, Context context, State onCollapse) {
        this.singleLine = singleLine;
        this.sendOnEnter = sendOnEnter;
        this.allowEmpty = allowEmpty;
        this.onDone = onDone;
        this.imeAction = imeAction;
        this.focusState = focusState;
        this.expanded = expanded;
        this.revision = revision;
        this.textState = textState;
        this.onSend = onSend;
        this.onChange = onChange;
        this.draft = draft;
        this.errorText = errorText;
        this.context = context;
        this.onCollapse = onCollapse;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.expanded;
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(Boolean.FALSE);
            MutableState revisionState = this.revision;
            // Incrementing revision gives observers a changed value even though expanded ends up
            // the same on each collapse, for example going from 3 to 4.
            revisionState.setValue(Integer.valueOf(((Number) revisionState.getValue()).intValue() + 1));
        } else {
            State state = this.onChange;
            if (this.singleLine) {
                // Only non-empty trimmed text is sent, so an empty field sends nothing.
                String trimmed = kotlin.text.StringsKt.trim((String) this.textState.getValue()).toString();
                if (trimmed.length() > 0) {
                    ((Function1) this.onSend.getValue()).invoke(trimmed);
                }
            } else if (this.sendOnEnter) {
                // When allowEmpty is true, only a non-null errorText is sent to onChange, and
                // onDone is not called. Otherwise the draft is sent, and onDone runs after it if
                // present.
                if (this.allowEmpty) {
                    String error = (String) this.errorText.getValue();
                    if (error != null) {
                        ((Function1) state.getValue()).invoke(error);
                    }
                } else {
                    ((Function1) state.getValue()).invoke((String) this.draft.getValue());
                    Function0 function0 = this.onDone;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
            } else if (this.imeAction) {
                // focusState holds the EditText. If it is null, hiding the keyboard is skipped,
                // but expanded is still set and onCollapse still runs.
                EditText editText = (EditText) this.focusState.getValue();
                if (editText != null) {
                    ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                // Setting expanded to true makes the next invoke take the first branch, which
                // clears it again.
                mutableState.setValue(Boolean.TRUE);
                ((Function0) this.onCollapse.getValue()).invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
