package app.dispatch2

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
internal class RunnableDispatcher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            13 -> { val modal = target as ImagePreviewModalView; modal.stopTryAgain(); modal.editInputView?.enableEditing(); showCenterToast(modal.hostActivity, modal.context.getString(R.string.try_again_submit_failed)) }
            else -> Unit // only kind 13 is constructed (TryAgainSubmitAction); the others stand in RunnableDispatcherKind0To12.kt, RunnableDispatcherKind14To18.kt, RunnableDispatcherKindElse.kt, out of the build
        }
    }
}
