/*
 * Returns a callback that shows a centered toast on the host activity with the localized
 * save-failed message.
 */
package app.chat.imagepreview

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

internal fun ImagePreviewModalView.saveFailedToastAction(): () -> Unit = {

    showCenterToast(hostActivity, context.getString(R.string.image_preview_save_failed))

}
