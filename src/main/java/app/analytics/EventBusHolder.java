/*
 * Holds one event stream that replays its latest value to new collectors and drops the oldest when
 * full, exposing only a read-only view through eventFlow.
 */
package app.analytics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventBusHolder {
   public final MutableSharedFlow events;
   public final SharedFlow eventFlow;

   public EventBusHolder() {
      this.events = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
      this.eventFlow = FlowKt.asSharedFlow(this.events);
   }

}
