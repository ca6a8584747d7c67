package app.history.bracelet;

import app.media.util.MediaUtils;

public final class MindfulnessFilterHolder extends MediaUtils {

  /**
   * Single shared instance. The class declares no state of its own.
   */
  public static final MindfulnessFilterHolder INSTANCE = new MindfulnessFilterHolder();

}
