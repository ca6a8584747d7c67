/*
 * Lists the nine kinds of chat list item, from user input and AI reply to loading, timestamp and
 * component bubbles. getEntries returns an EnumEntries list built once from values().
 */
package app.chat.bubble;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BubbleType {
    USER_INPUT,
    AI_REPLY,
    IMAGE_GENERATION,
    LOADING,
    TOP_REMIND,
    TIME_STAMP,
    MINDFULNESS_COMPONENT,
    WHITE_NOISE_COMPONENT,
    QUICK_QUERY,
  ;

    @NotNull
    public static EnumEntries<BubbleType> getEntries() {
        return ENTRIES;
    }
    private static final @NotNull EnumEntries<BubbleType> ENTRIES;

  static {
    ENTRIES = EnumEntriesKt.enumEntries(values());
  }
}
