/*
 * Decides whether a chat bubble may still be deleted, and maps bubble classes to the delete target
 * type used for that check. isDeletable works through ordered early exits, then looks up the
 * bubble's target type and segment index in a merged deletion snapshot. That snapshot combines the
 * source message's own snapshot with an optional override. isDeletableDefault wraps isDeletable
 * with includeCreatedFeedback set to false.
 */
package app.chat.bubble;

import app.chat.model.ChatMessage;
import app.chat.model.SendStatus;

import kotlin.collections.SetsKt;

import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTargetType;
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class BubbleDeletionRules {

  public static boolean isDeletable(
      @NotNull Bubble bubble,
      @Nullable BubbleDeletionSnapshot override,
      boolean includeCreatedFeedback) {
    ChatMessage m = bubble.getSourceBubble();
    // Bubbles without a source message, such as the loading bubble, are never blocked.
    if (m == null) return true;

    BubbleDeletionSnapshot snapshot = m.getBubbleDeletion();
    if (m.isWithdraw()) return false;

    BubbleDeleteTargetType targetType = deleteTargetTypeOf(bubble);
    // Classes outside the five mapped in deleteTargetTypeOf get no target type and are reported
    // deletable.
    if (targetType == null) return true;

    String messageId = m.getMessageId();
    // For a message with no id, includeCreatedFeedback lets only user inputs in state CREATED,
    // SENDING or FAILED pass; an AiReplyItem here returns false.
    if ((messageId == null || StringsKt.isBlank(messageId))) {
      return !includeCreatedFeedback
          || bubble instanceof UserInputItem
              && SetsKt.setOf(
                      new SendStatus[] {SendStatus.CREATED, SendStatus.SENDING, SendStatus.FAILED})
                  .contains(m.getState());
    }

    // With includeCreatedFeedback the message must carry its own snapshot; an override alone is
    // not enough.
    if (includeCreatedFeedback && snapshot == null) return false;

    BubbleDeletionSnapshot merged =
        override == null ? snapshot : snapshot == null ? override : override.merge(snapshot);

    // A null snapshot already returned above when includeCreatedFeedback is true, so this branch
    // can only yield true.
    if (merged == null) {
      return !includeCreatedFeedback;
    }

    // Bubbles other than replies use segment 0; an AiReplyItem at segment 2 is blocked when merged
    // contains (REPLY, 2).
    int segmentIndex = bubble instanceof AiReplyItem ? ((AiReplyItem) bubble).getSegmentIndex() : 0;
    return !merged.contains(targetType, segmentIndex);
  }

  public static boolean isDeletableDefault(
      @NotNull Bubble bubble, @Nullable BubbleDeletionSnapshot override, int flags) {
    // Bit 2 of flags discards the passed override and uses the message's own snapshot instead, or
    // null when there is no message.
    if ((flags & 2) != 0) {
      ChatMessage bubbleObj = bubble.getSourceBubble();
      override = bubbleObj != null ? bubbleObj.getBubbleDeletion() : null;
    }
    return isDeletable(bubble, override, false);
  }

  @Nullable
  public static BubbleDeleteTargetType deleteTargetTypeOf(@NotNull Bubble bubble) {
    if (bubble instanceof UserInputItem) {
      return BubbleDeleteTargetType.QUERY;
    }
    if (bubble instanceof AiReplyItem) {
      return BubbleDeleteTargetType.REPLY;
    }
    return bubble instanceof ImageGenerationItem
            || bubble instanceof MindfulnessComponentItem
            || bubble instanceof WhiteNoiseComponentItem
        ? BubbleDeleteTargetType.COMPONENT
        : null;
  }
}
