/*
 * Runs an alpha end step on a view. Kind 0 fades the view back to opaque over 150 ms. Any other
 * kind hides it with GONE and resets its alpha to 1, so it reappears opaque.
 */
package app.conversation;

import android.view.View;


public final class ViewFadeTask implements Runnable {
    public final int kind;
    public final View target;

    public ViewFadeTask(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void run() {
        View view = this.target;
        switch (this.kind) {
            case 0:
                view.animate().alpha(1.0f).setDuration(150).start();
                break;
            default:
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
                break;
        }
    }
}
