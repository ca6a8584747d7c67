package image.download

import android.content.Context

import app.coroutine.WorkflowCoroutine
import kotlinx.coroutines.coroutineScope

class DownloadCoroutine(
    private val list: List<*>,
    private val context: Context,
    private val items: ArrayList<*>
) {

    /**
     * Builds a fresh WorkflowCoroutine per call and returns coroutineScope's result unchanged.
     */
    suspend fun run(): Any? {
        val block = WorkflowCoroutine(list, context, items, null, 20)
        return coroutineScope(block)
    }

}
