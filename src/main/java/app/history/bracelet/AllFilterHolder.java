package app.history.bracelet;

import app.media.util.MediaUtils;

public final class AllFilterHolder extends MediaUtils {

  /**
   * Single shared instance. The class declares no state of its own.
   */
  public static final AllFilterHolder INSTANCE = new AllFilterHolder();

}
