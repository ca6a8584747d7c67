package app.coroutine;

import java.io.File;

/**
 * Outcome that carries a file.
 */
public final class FileRef extends UploadOutcome {

  public final File file;

  /**
   * The file is stored as given, and null is not rejected.
   */
  public FileRef(File file) {
    this.file = file;
  }

}
