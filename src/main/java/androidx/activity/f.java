package androidx.activity;

import com.soltarex.somo.feature.chat.databinding.DialogTryAgainInputBinding;
import app.chat.imagepreview.ActionRunnable;
import app.chat.imagepreview.TryAgainInputView;

// Runs one of several actions on the target b_4, chosen by the type in field a.
public final class f implements Runnable {
    public final Object b_4;
    public final int a;

    public f(Object target, int type) {
        this.a = type;
        this.b_4 = target;
    }

    @Override
    public final void run() {
        try {
            // Each case casts b_4 to its own type, so a mismatched type and target throws
            // ClassCastException. There is no case 6, so 6 reaches the default branch.
            switch (a) {
                case 8:
                    TryAgainInputView tryAgainInputView = (TryAgainInputView) b_4;
                    DialogTryAgainInputBinding dialogTryAgainInputBinding = tryAgainInputView.binding;
                    // Cancels any running tip animation first so two fades don't overlap. The fade
                    // goes to alpha 0 over 200 ms and then runs ActionRunnable with type 2.
                    dialogTryAgainInputBinding.tipView.animate().cancel();
                    dialogTryAgainInputBinding.tipView.animate().alpha(0.0f).setDuration(200L).withEndAction(new ActionRunnable(tryAgainInputView, 2)).start();
                    break;
                default:
                    // Only kind 8 (TryAgainInputView.hideRunnable) is constructed by a file that builds; the other kinds stand in fKind0To17.java, out of the build.
                    break;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is converted. The return type only
        // lets callers write "throw".
        throw (T) thrown;
    }
}
