package app.greeting

/**
 * Events that WorkflowService emits while its state machine runs and polls: state start and stop,
 * polling updates, the image-replace outcomes, and the end of polling.
 */
abstract class PollingEvent {
    /** Polling has ended; a finished DONE or TRYED workflow may go back to DEFAULT. */
    object Finished : PollingEvent()
}

/** The workflow state [stateId] has started. */
data class StateStartEvent(val stateId: Int) : PollingEvent() {
    val state: Int
        get() = stateId
}

/** The workflow state [stateId] is stopping. */
data class StateStopEvent(val stateId: Int) : PollingEvent() {
    val state: Int
        get() = stateId
}
