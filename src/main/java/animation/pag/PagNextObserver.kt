/*
 * Adapts an Observable emitter into a manager callback, emitting each received PagViewManager
 * through onNext.
 */
package animation.pag

import io.reactivex.ObservableEmitter
import pagview.PagViewManager

internal class PagNextObserver(private val emitter: ObservableEmitter<PagViewManager>) :
    (PagViewManager?) -> Unit {
    override fun invoke(t: PagViewManager?) {
        emitter.onNext(t)
    }
}
