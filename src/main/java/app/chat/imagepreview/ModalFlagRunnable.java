/*
 * Posted task for the image preview modal: type 0 collapses the gallery and hides the modal, and
 * any other type turns on touch passthrough.
 */
package app.chat.imagepreview;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

public final class ModalFlagRunnable implements Runnable {
    public final int type;
    public final ImagePreviewModalView fragment;
    public ModalFlagRunnable(ImagePreviewModalView fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The fragment is held in a final field, so it stays reachable until this task runs.
        switch (type) {
            case 0:
                ImagePreviewModalView.collapseGalleryAndHide(fragment);
                break;
            default:
                fragment.allowTouchPassthrough = true;
        }
    }
}
