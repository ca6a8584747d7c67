/*
 * Keeps a string, an iterator, a long and the label across suspensions of updateSourceImages. On
 * resume it saves the result, sets label's sign bit and re-enters the method with 0L, null and
 * this frame.
 */
package app.cards;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SomoCardManager.updateSourceImages.
public final class IteratorContinuation extends ContinuationImpl {
   public String L$0;
   public Iterator L$1;
   public long J$0;
   public Object result;
   public int label;
   public final SomoCardManager repository;

   public IteratorContinuation(SomoCardManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.updateSourceImages(0L, null, this);
   }
}
