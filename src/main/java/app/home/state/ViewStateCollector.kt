/*
 * Collects the preloader's ready-state flow through g0 wrapping a PreloadEmitter that holds the
 * preloaded state. Kind 0 and any other kind differ only in the emitter index and the g0 argument,
 * and collect suspends while that flow runs.
 */
package app.home.state

import app.greeting.HomeReadyState
import app.flow2.g0
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel

class ViewStateCollector(
    private val viewModel: SomoMainViewModel,
    private val preloaded: HomeReadyState,
    private val kind: Int,
) {

    suspend fun collect() {
        if (kind == 0) {
            viewModel.preloader.readyState.a.collect(g0(PreloadEmitter(preloaded, viewModel, 0),7))
        } else {
            viewModel.preloader.readyState.a.collect(g0(PreloadEmitter(preloaded, viewModel, 1),8))
        }
    }
}
