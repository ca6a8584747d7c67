/*
 * Shared FetchOutcome marker with no data; compare against instance by identity.
 */
package app.coroutine;

/**
 * No-payload marker.
 */
public final class ReadyState extends FetchOutcome {

  public static final ReadyState instance = new ReadyState();

}
