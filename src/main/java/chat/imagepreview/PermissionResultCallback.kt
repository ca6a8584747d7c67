/*
 * Handles a permission request's result: it unregisters the launcher held in the shared Ref, then
 * builds the gallery panel if granted, or opens app settings when denied and the system will no
 * longer show a rationale.
 */
package chat.imagepreview

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Ref

internal class PermissionResultCallback(
    private val launcherHolder: Ref.ObjectRef<ActivityResultLauncher<String>?>,
    private val owner: ImagePreviewModalView,
    private val permission: String,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        launcherHolder.element?.unregister()
        if (isGranted) {
            owner.setupGalleryPanel()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(owner.activity, permission)) {
            owner.openAppDetailsSettings()
        }
    }
}
