/*
 * Keeps an auth lease, two strings, a history item, a card, a long and the label across
 * suspensions of fetchCardsFromServer. On resume it records the result, sets label's sign bit and
 * re-enters the method through the owning manager.
 */
package app.cards;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.feature.history.data.api.MotionHistoryItem;
import com.soltarex.somo.feature.history.data.local.SomoCard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

// Suspend state for SomoCardManager.fetchCardsFromServer.
public final class HistoryItemContinuation extends ContinuationImpl {
   public SessionManager.AuthLease L$0;
   public String L$1;
   public String L$2;
   public Object L$3;
   public MotionHistoryItem L$4;
   public SomoCard L$5;
   public long J$0;
   public Object result;
   public int label;
   public final SomoCardManager repository;

   public HistoryItemContinuation(SomoCardManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.fetchCardsFromServer(0L, this);
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // COROUTINE_SUSPENDED goes back unwrapped so the caller still sees a suspension; any other
      // value is boxed in kotlin.Result before it is returned.
      return value == suspended ? suspended : new Result(value);
   }
}
