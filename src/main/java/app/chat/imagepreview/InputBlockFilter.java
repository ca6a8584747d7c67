/*
 * Input filter that rejects all typed or pasted text while the view's hintLocked flag is set.
 */
package app.chat.imagepreview;

import android.text.InputFilter;
import android.text.Spanned;

public final class InputBlockFilter implements InputFilter {
    public final TryAgainInputView viewModel;

    public InputBlockFilter(TryAgainInputView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty result drops the inserted text, while null keeps the edit unchanged, as
        // InputFilter defines.
        return viewModel.hintLocked ? "" : null;
    }
}
