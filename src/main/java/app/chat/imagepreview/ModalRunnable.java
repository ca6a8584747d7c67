/*
 * Deferred task for the image preview modal, picked by type: 0 hides the edit tab and resets its
 * look, 1 re-lays out the pager, and any other type resets the gallery panel.
 */
package app.chat.imagepreview;

import android.view.View;

import com.soltarex.somo.feature.chat.databinding.ViewImagePreviewModalBinding;
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

public final class ModalRunnable implements Runnable {
    public final int type;
    public final ImagePreviewModalView fragment;
    public ModalRunnable(ImagePreviewModalView fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ViewImagePreviewModalBinding edit = fragment.binding;

                // Alpha and translation go back to 1 and 0 after hiding, so the next time the tab
                // is made visible it starts fully opaque and in place rather than in the faded or
                // shifted state it was left in.
                edit.composeEditTab.setVisibility(View.GONE);
                View editTab = edit.composeEditTab;
                editTab.setAlpha(1f);
                editTab.setTranslationY(0);
                break;
            case 1:
                ImagePreviewModalView.adjustPagerLayout(fragment);
                break;
            default:
                ImagePreviewModalView.resetGalleryPanel(fragment);
        }
    }
}
