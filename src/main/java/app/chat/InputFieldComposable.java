/*
 * Captures every argument of a ConversationInputBar call, plus four change-flag words, and replays
 * that call when invoked with a Composer. This lets the composition runtime re-run the bar with
 * the same inputs it first received. The fields are only stored and passed on, and nothing is read
 * from them in between. The sole transformation is applied to the change-flag words, each of which
 * is passed through RecomposeScopeImplKt.updateChangedFlags before the call.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import app.flow2.ChatUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InputFieldComposable implements Function2 {
    public final InputMode inputMode;
    public final String label;
    public final Function1 onTextChange;
    public final Function0 onModeChange;
    public final Function1 onTextTrimmed;
    public final Function0 onFocus;
    public final Function1 onSendText;
    public final Function1 onTextOverLimit;
    public final ChatUiState chatUiState;
    public final boolean singleLine;
    public final int minLines;
    public final int maxLines;
    public final int imeActionCode;
    public final boolean sendOnEnter;
    public final List menuItems;
    public final boolean showSend;
    public final boolean allowEmpty;
    public final Color textColor;
    public final Color hintColor;
    public final Function1 onAction;
    public final ChatUiState draftState;
    public final ChatUiState errorState;
    public final boolean isError;
    public final boolean collapsed;
    public final boolean focused;
    public final String hint;
    public final Function0 onExpand;
    public final Function0 onCollapse;
    public final Function1 onFocusChange;
    public final String description;
    public final boolean enabled;
    public final float weight;
    public final Modifier modifier;
    /**
     * The four change words are kept as given and converted only at invoke time; the first also
     * gets its lowest bit set before conversion.
     */
    public final int $$changed;
    public final int $$changed$$1;
    public final int $$changed$$2;
    public final int $$changed$$3;

    /**
     * Every argument is stored unchanged in parameter order, with changed through changed3 landing
     * in $$changed through $$changed$$3.
     */
    public InputFieldComposable(InputMode inputMode, String label, Function1 onTextChange, Function0 onModeChange, Function1 onTextTrimmed, Function0 onFocus, Function1 onSendText, Function1 onTextOverLimit, ChatUiState chatUiState, boolean singleLine, int minLines, int maxLines, int imeActionCode, boolean sendOnEnter, List menuItems, boolean showSend, boolean allowEmpty, Color textColor, Color hintColor, Function1 onAction, ChatUiState draftState, ChatUiState errorState, boolean isError, boolean collapsed, boolean focused, String hint, Function0 onExpand, Function0 onCollapse, Function1 onFocusChange, String description, boolean enabled, float weight, Modifier modifier, int changed, int changed1, int changed2, int changed3) {
        this.inputMode = inputMode;
        this.label = label;
        this.onTextChange = onTextChange;
        this.onModeChange = onModeChange;
        this.onTextTrimmed = onTextTrimmed;
        this.onFocus = onFocus;
        this.onSendText = onSendText;
        this.onTextOverLimit = onTextOverLimit;
        this.chatUiState = chatUiState;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.imeActionCode = imeActionCode;
        this.sendOnEnter = sendOnEnter;
        this.menuItems = menuItems;
        this.showSend = showSend;
        this.allowEmpty = allowEmpty;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.onAction = onAction;
        this.draftState = draftState;
        this.errorState = errorState;
        this.isError = isError;
        this.collapsed = collapsed;
        this.focused = focused;
        this.hint = hint;
        this.onExpand = onExpand;
        this.onCollapse = onCollapse;
        this.onFocusChange = onFocusChange;
        this.description = description;
        this.enabled = enabled;
        this.weight = weight;
        this.modifier = modifier;
        this.$$changed = changed;
        this.$$changed$$1 = changed1;
        this.$$changed$$2 = changed2;
        this.$$changed$$3 = changed3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing 1 sets the lowest bit of the first word before conversion; the other three words
        // are converted as they are.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed$$1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed$$2);
        int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed$$3);

        // The argument order must match ConversationInputBar's parameters exactly. Many
        // neighbouring parameters share a type (Function0, Function1, boolean, ChatUiState), so a
        // swap would still compile but would wire callbacks and flags to the wrong slots.
        ConversationInputBarKt.ConversationInputBar(this.inputMode, this.label, this.onTextChange, this.onModeChange, this.onTextTrimmed, this.onFocus, this.onSendText, this.onTextOverLimit, this.chatUiState, this.singleLine, this.minLines, this.maxLines, this.imeActionCode, this.sendOnEnter, this.menuItems, this.showSend, this.allowEmpty, this.textColor, this.hintColor, this.onAction, this.draftState, this.errorState, this.isError, this.collapsed, this.focused, this.hint, this.onExpand, this.onCollapse, this.onFocusChange, this.description, this.enabled, this.weight, this.modifier, composer, changedFlags, changedFlags1, changedFlags2, changedFlags3);
        return Unit.INSTANCE;
    }
}
