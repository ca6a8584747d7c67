/*
 * Keeps a value, an auth lease, a long and the label across suspensions of one loadPreviewCards
 * call. On resume it stores the result, sets the sign bit of label and calls back into the owning
 * manager with this frame.
 */
package app.cards;

import com.soltarex.somo.basework.common.SessionManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SomoCardManager.loadPreviewCards.
public final class AuthLeaseContinuation extends ContinuationImpl {
   public Object L$0;
   public SessionManager.AuthLease L$1;
   public long J$0;
   public Object result;
   public int label;
   public final SomoCardManager repository;

   public AuthLeaseContinuation(SomoCardManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadPreviewCards(0L, null, this);
   }
}
