/*
 * Keeps a saved manager, the result and the label for one suspended getCards call. Resuming
 * records the result, sets label's sign bit and re-enters getCards with 0L and this frame.
 */
package app.cards;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SomoCardManager.getCards.
public final class CardLookupContinuation extends ContinuationImpl {
   public SomoCardManager L$0;
   public Object result;
   public int label;
   public final SomoCardManager owner;

   public CardLookupContinuation(SomoCardManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.getCards(0L, this);
   }
}
