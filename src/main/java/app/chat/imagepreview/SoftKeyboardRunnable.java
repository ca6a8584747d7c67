/*
 * Posted task for TryAgainInputView: type 0 dismisses it, and any other type focuses the input
 * field and opens the soft keyboard for it.
 */
package app.chat.imagepreview;

import android.view.inputmethod.InputMethodManager;

import com.soltarex.somo.feature.chat.databinding.DialogTryAgainInputBinding;

public final class SoftKeyboardRunnable implements Runnable {
    public final int type;
    public final TryAgainInputView viewModel;

    public SoftKeyboardRunnable(TryAgainInputView viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                viewModel.dismiss();
                return;
            default:
                DialogTryAgainInputBinding it;
                it = viewModel.binding;

                // Focus is requested first because the input method only shows the keyboard for a
                // view that has input focus.
                it.input.requestFocus();

                Object imm = viewModel.getContext().getSystemService("input_method");
                InputMethodManager imm2 = (InputMethodManager) imm;
                // Flag 1 is SHOW_IMPLICIT, a request the system is allowed to ignore.
                imm2.showSoftInput(it.input, 1);
        }
    }
}
