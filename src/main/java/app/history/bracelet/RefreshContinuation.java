/*
 * Resumption state for a suspended fetchBraceletData call: resuming stores the result, sets
 * label's sign bit to mark a resumption, and calls the method again with this continuation.
 */
package app.history.bracelet;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final BraceletCalendarRepository owner;

  public RefreshContinuation(BraceletCalendarRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object fetchedData = this.owner.fetchBraceletData(this);
    // The suspension marker passes up unchanged; any other value is wrapped in kotlin.Result.
    if (fetchedData == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
      return fetchedData;
    }
    return new kotlin.Result(fetchedData);
  }
}
