/*
 * A single global loading indicator for the chat list. It has a fixed id, never expires and has no
 * source message. Its only mutable field is the appearance context, which starts as STATE_UPDATE.
 */
package app.chat.bubble;

import app.chat.model.ChatMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadingBubble extends Bubble {
  public final @NotNull BubbleType kind;
  public final long expireAt;
  /**
   * Not part of equals or hashCode, so changing it never changes how the bubble compares.
   */
  public @NotNull ChatUpdateReason state;

  public LoadingBubble() {
    this.kind = BubbleType.LOADING;
    // This bubble never reaches its expiry time.
    this.expireAt = Long.MAX_VALUE;
    this.state = ChatUpdateReason.STATE_UPDATE;
  }

  @Override
  @NotNull
  public final ChatUpdateReason getAppearanceContext() {
    return this.state;
  }

  @Override
  public final String getId() {
    // Constant id shared by every instance.
    return "loading-global";
  }

  @Override
  @NotNull
  public final BubbleType getKind() {
    return this.kind;
  }

  @Override
  public final long getExpireAt() {
    return this.expireAt;
  }

  @Override
  @Nullable
  public final String getSourceMessageId() {
    return null;
  }

  @Override
  @Nullable
  public final ChatMessage getSourceBubble() {
    return null;
  }

  @Override
  public final void setAppearanceContext(@NotNull ChatUpdateReason reason) {
    this.state = reason;
  }

  @Override
  @NotNull
  public final String toString() {
    return "Loading(sourceMessageId=null)";
  }

  @Override
  public final int hashCode() {
    // Every instance equals every other and hashes to 0, so sets and list diffs treat all loading
    // bubbles as one item.
    return 0;
  }

  @Override
  public final boolean equals(@Nullable Object other) {
    return this == other || other instanceof LoadingBubble;
  }
}
