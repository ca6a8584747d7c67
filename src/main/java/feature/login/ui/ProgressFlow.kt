package feature.login.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow wrapper that only emits progress values of at least 1f from a progress flow. */
class ProgressFlow(
    private val upstream: Flow<Float>
) : Flow<Float> by upstream {
    /**
     * Overriding the delegated collect routes every collection through the filter.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(ProgressFilterCollector(collector))
    }
}
