/*
 * Stateless BeadAction whose shared instance is exposed through INSTANCE.
 */
package app.history.bracelet;

public final class AllFilterHolder extends BeadAction {

  public static final AllFilterHolder INSTANCE = new AllFilterHolder();

}
