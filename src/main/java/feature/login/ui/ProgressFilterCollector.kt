package feature.login.ui

import kotlinx.coroutines.flow.FlowCollector

/** Collector that passes through only progress >= 1f to downstream. */
class ProgressFilterCollector(
    private val downstream: FlowCollector<Float>
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // Values below 1f are dropped, so an upstream that never reaches 1f emits nothing.
        if (value >= 1f) downstream.emit(value)
    }
}
