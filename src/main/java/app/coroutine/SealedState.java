package app.coroutine;

/**
 * Base type of {@link FlagPair}.
 */
public abstract class SealedState {

}
