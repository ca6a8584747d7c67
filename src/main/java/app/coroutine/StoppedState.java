package app.coroutine;

/**
 * No-payload marker.
 */
public final class StoppedState extends FetchOutcome {

  /**
   * Shared FetchOutcome marker with no data; compare against instance by identity.
   */
  public static final StoppedState instance = new StoppedState();

}
