/*
 * Shared FetchOutcome marker with no data; compare against instance by identity.
 */
package app.coroutine;

/**
 * No-payload marker.
 */
public final class NoneState extends FetchOutcome {

  public static final NoneState instance = new NoneState();

}
