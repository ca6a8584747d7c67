/*
 * Shared FetchOutcome marker with no data; compare against instance by identity.
 */
package app.coroutine;

/**
 * No-payload marker.
 */
public final class IdleState extends FetchOutcome {

  public static final IdleState instance = new IdleState();

}
