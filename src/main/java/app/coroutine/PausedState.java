/*
 * Shared FetchOutcome marker with no data; compare against instance by identity.
 */
package app.coroutine;

/**
 * No-payload marker.
 */
public final class PausedState extends FetchOutcome {

  public static final PausedState instance = new PausedState();

}
