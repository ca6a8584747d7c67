/*
 * Resumption state for the static syncFocusedDays method: resuming stores the result, sets label's
 * sign bit to mark a resumption, and re-enters the method with a null argument.
 */
package app.history.bracelet;

public final class FetchTimelineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final BraceletCalendarRepository owner;

  public FetchTimelineContinuation(BraceletCalendarRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // Unlike the other fetch continuations, the result, suspension marker included, returns
    // without kotlin.Result wrapping.
    return BraceletCalendarRepository.syncFocusedDays(this.owner, null, this);
  }
}
