package app.coroutine;

/**
 * Outcome that wraps a {@link FetchOutcome}.
 */
public final class WrapperState extends UploadOutcome {

  public final FetchOutcome inner;

  /**
   * The inner outcome is stored as given, and null is not rejected.
   */
  public WrapperState(FetchOutcome inner) {
    this.inner = inner;
  }

}
