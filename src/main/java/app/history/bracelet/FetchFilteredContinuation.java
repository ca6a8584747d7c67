package app.history.bracelet;

public final class FetchFilteredContinuation extends dh.c_2 {
  public Object result;
  public int label;
  public final BraceletCalendarRepository owner;

  public FetchFilteredContinuation(BraceletCalendarRepository repository, dh.c_2 completion) {
    super(completion);
    this.owner = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object fetchedData = this.owner.fetchChatHistory(null, null, this);
    // The suspension marker is passed up unchanged. Any other result is wrapped before returning.
    if (fetchedData == ch.a_2.COROUTINE_SUSPENDED) {
      return fetchedData;
    }
    return new wg.l(fetchedData);
  }
}
