package app.analytics;

import app.flow2.l0;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventBusHolder {
   public final MutableSharedFlow events;
   public final l0 eventFlow;

   public EventBusHolder() {
      // Replay 1 gives late collectors the latest event, and DROP_OLDEST means emitters never
      // suspend.
      this.events = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
      this.eventFlow = new l0(this.events);
   }

}
