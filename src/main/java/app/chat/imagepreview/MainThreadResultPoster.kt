/*
 * Adapts a result callback so that each result, success or failure, is posted to the given
 * handler's thread wrapped in a DeleteFileTask for the owner.
 */
package app.chat.imagepreview

import android.os.Handler
import app.tasks.DeleteFileTask
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView

internal class MainThreadResultPoster(
    private val handler: Handler,
    private val owner: ImagePreviewModalView
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        handler.post(DeleteFileTask(7, owner, result))
    }
}
