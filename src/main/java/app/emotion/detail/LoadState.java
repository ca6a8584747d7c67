package app.emotion.detail;

import kotlin.enums.EnumEntries;

/**
 * Load state with three entries: preparing, ready, and error.
 */
public enum LoadState {
  PREPARING,

  READY,

  ERROR;

  /**
   * Built once from values() when the class loads. getEntries always returns this same instance.
   */
  private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
