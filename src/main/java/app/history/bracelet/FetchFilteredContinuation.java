/*
 * Resumption state for a suspended fetchChatHistory call: resuming stores the result, sets label's
 * sign bit so the re-entered method can tell a resumption from a fresh call, and calls it again
 * with null arguments.
 */
package app.history.bracelet;

public final class FetchFilteredContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final BraceletCalendarRepository owner;

  public FetchFilteredContinuation(BraceletCalendarRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object fetchedData = this.owner.fetchChatHistory(null, null, this);
    // The suspension marker passes up unchanged; any other value is wrapped in kotlin.Result.
    if (fetchedData == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
      return fetchedData;
    }
    return new kotlin.Result(fetchedData);
  }
}
