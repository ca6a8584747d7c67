/*
 * Abstract base for items shown in the chat list. Each exposes an id, a kind, an expiry timestamp
 * and, optionally, the chat message and message id it came from. The appearance context is the
 * only property given a setter here.
 */
package app.chat.bubble;

import app.chat.model.ChatMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Bubble {
    @NotNull
    public abstract ChatUpdateReason getAppearanceContext();

    @NotNull
    public abstract String getId();

    @NotNull
    public abstract BubbleType getKind();

    public abstract long getExpireAt();

    @Nullable
    public abstract ChatMessage getSourceBubble();

    @Nullable
    public abstract String getSourceMessageId();

    public abstract void setAppearanceContext(@NotNull ChatUpdateReason reason);
}
