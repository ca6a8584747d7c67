package app.coroutine;

/**
 * Two distinct singleton instances, compared by identity.
 */
public final class FlagPair extends SealedState {

  /**
   * The two instances share no fields and differ only by reference.
   */
  public static final FlagPair first = new FlagPair();
  public static final FlagPair second = new FlagPair();

}
