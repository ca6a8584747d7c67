/*
 * The modal's host activity and edit flag are read at click time, not when the listener is
 * created, so later changes to them are seen.
 */
package app.chat.imagepreview;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

/** Type 0 asks for the gallery permission or opens the app settings; otherwise goes back unless editing. */
public final class PermissionClickListener implements View.OnClickListener {
    public final int type;
    public final ImagePreviewModalView fragment;
    public PermissionClickListener(ImagePreviewModalView fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ImagePreviewModalView modal = this.fragment;

                // Android 13 (API 33) introduced READ_MEDIA_IMAGES for reading images, so the
                // permission name depends on the running version.
                String perm = Build.VERSION.SDK_INT >= 33
                        ? "android.permission.READ_MEDIA_IMAGES"
                        : "android.permission.READ_EXTERNAL_STORAGE";

                // The request is made again only when the system says a rationale should be shown;
                // otherwise the user is sent to the app's details screen in settings to grant it
                // there.
                if (ActivityCompat.shouldShowRequestPermissionRationale(modal.hostActivity, perm)) {
                    modal.requestGalleryPermission();
                } else {
                    modal.openAppDetailsSettings();
                }

                return;
            default:
                // In edit mode this back action does nothing, so edit mode has to be left some
                // other way.
                if (!this.fragment.inEditMode) {
                    this.fragment.handleBackPress();
                }

        }
    }
}
