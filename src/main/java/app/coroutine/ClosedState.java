/*
 * Shared FetchOutcome marker with no data; compare against instance by identity.
 */
package app.coroutine;

/**
 * No-payload marker.
 */
public final class ClosedState extends FetchOutcome {

  public static final ClosedState instance = new ClosedState();

}
