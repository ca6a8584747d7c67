/*
 * Keeps two booleans, a string, a long and the label across suspensions of updateAigcInfo. On
 * resume it records the result, sets label's sign bit and re-enters the method through its owner
 * with this frame as the continuation.
 */
package app.cards;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SomoCardManager.updateAigcInfo.
public final class RangeQueryContinuation extends ContinuationImpl {
   public Boolean L$0;
   public String L$1;
   public boolean Z$0;
   public long J$0;
   public Object result;
   public int label;
   public final SomoCardManager repository;

   public RangeQueryContinuation(SomoCardManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.updateAigcInfo(0L, false, null, null, this);
   }
}
