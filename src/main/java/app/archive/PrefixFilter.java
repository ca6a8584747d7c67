package app.archive;

import java.io.File;
import java.io.FilenameFilter;

/**
 * {@link FilenameFilter} that accepts file names starting with a given prefix.
 * Both modes behave the same.
 */
public final class PrefixFilter implements FilenameFilter {

  public final int mode;
  public final String prefix;

  public PrefixFilter(String prefix, int mode) {
    this.mode = mode;
    this.prefix = prefix;
  }

  @Override
  public boolean accept(File dir, String name) {
    // The mode only picks a branch. Every mode tests the prefix alone and ignores dir, and a null
    // name or prefix throws.
    switch (mode) {
      case 0:
        return name.startsWith(prefix);
      default:
        return name.startsWith(prefix);
    }
  }
}
