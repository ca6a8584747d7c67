/*
 * Suspension frame for collector.emit: resuming stores the value in result, sets the sign bit of
 * label so the re-entered call sees a resumption, and calls emit(null, this).
 */
package app.home.state;

import kotlin.coroutines.Continuation;

import app.flow2.g0;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectOnceContinuation extends ContinuationImpl {
   public final g0 collector;
   public Object result;
   public int label;

   public FlowCollectOnceContinuation(g0 collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
