/*
 * Focus listener shared by two uses, selected by type: 0 refreshes a TryAgainInputView's text
 * colour and character count, and any other type forwards the focus flag to a function held in a
 * Compose State.
 */
package app.chat.imagepreview;

import android.view.View;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.type) {
            case 0:
                TryAgainInputView vm = (TryAgainInputView) this.target;
                vm.updateTextColor(hasFocus);
                vm.updateCharCount();
                break;
            default:
                boolean focused = hasFocus;
                State focused$delegate = (State) this.target;
                // The function is read from the State on each focus change, so whichever function
                // was last stored there is the one called.
                Function1 invoke = (Function1) focused$delegate.getValue();
                invoke.invoke(focused);
        }
    }
}
