/*
 * Stateless BeadAction whose shared instance is exposed through INSTANCE.
 */
package app.history.bracelet;

public final class MindfulnessFilterHolder extends BeadAction {

  public static final MindfulnessFilterHolder INSTANCE = new MindfulnessFilterHolder();

}
