/*
 * Keeps a SomoCard, a Boolean and the label across suspensions of saveCard. Resuming records the
 * result, marks label with its sign bit and calls saveCard again on the owning manager, passing
 * this frame as the continuation.
 */
package app.cards;

import com.soltarex.somo.feature.history.data.local.SomoCard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SomoCardManager.saveCard.
public final class CardSaveContinuation extends ContinuationImpl {
   public SomoCard L$0;
   public Boolean L$1;
   public Object result;
   public int label;
   public final SomoCardManager repository;

   public CardSaveContinuation(SomoCardManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.saveCard(null, null, this);
   }
}
