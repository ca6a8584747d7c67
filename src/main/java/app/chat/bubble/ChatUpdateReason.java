/*
 * Enumerates seven causes of a chat list change; each bubble stores one of them as its appearance
 * context. getEntries returns a list built once from values().
 */
package app.chat.bubble;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChatUpdateReason {
  INITIAL_LOAD,
  USER_SENT,
  AI_REPLY_NEW,
  AI_REPLY_PROGRESSIVE,
  STATE_UPDATE,
  VOICE_DRAFT_DISAPPEAR,
  QUICK_QUERY_APPEARANCE,
  ;

  @NotNull
  public static EnumEntries<ChatUpdateReason> getEntries() {
    return ENTRIES;
  }
  private static final @NotNull EnumEntries<ChatUpdateReason> ENTRIES;

  static {
    ENTRIES = EnumEntriesKt.enumEntries(values());
  }
}
