/*
 * Adapts an Observable emitter into an exception callback, passing each error to onError, which
 * ends the stream.
 */
package animation.pag

import io.reactivex.ObservableEmitter
import pagview.PagViewManager

internal class PagErrorEmitter(private val emitter: ObservableEmitter<PagViewManager>) :
    (Exception) -> Unit {
    override fun invoke(error: Exception) {
        emitter.onError(error)
    }
}
