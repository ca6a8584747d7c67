/*
 * Passes a flag to App.updateAdmission as flow values arrive. In mode 0, each emitted value sends
 * false, whatever it is. In any other mode, only StateStartEvent values count: the DONE state
 * sends false and TRYED sends true.
 */
package com.soltarex.somo

import app.greeting.PollingEvent
import app.greeting.StateStartEvent
import kotlinx.coroutines.flow.FlowCollector
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier

class AppStateCollector(
    private val admission: kotlin.jvm.internal.c0_2,
    private val app: App,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> App.updateAdmission(admission, app, false)
            else -> {
                // Values that are not StateStartEvent, and other state ids, make no call.
                val event = value as? StateStartEvent ?: return
                val targetState = event.stateId
                val doneId = SomoWorkflowStateIdentifier.DONE.id
                if (targetState == doneId) {
                    App.updateAdmission(admission, app, false)
                } else if (targetState == SomoWorkflowStateIdentifier.TRYED.id) {
                    App.updateAdmission(admission, app, true)
                }
            }
        }
    }
}
