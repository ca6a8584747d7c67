/*
 * Maps UserInputAnimation constants to case numbers for switch statements, indexed by ordinal:
 * USER_SENT gives 1, VOICE_DRAFT_DISAPPEAR gives 2, and any other constant 0.
 */
package app.ui.callbacks;

import app.chat.bubble.UserInputAnimation;

public abstract class ChatMessageTypeMapping {
    public static final int[] $SwitchMap$app$chat$bubble$UserInputAnimation;

    static {
        int[] mapping = new int[UserInputAnimation.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is caught so its slot
        // stays 0 instead of failing class initialization.
        try {
            mapping[UserInputAnimation.USER_SENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UserInputAnimation.VOICE_DRAFT_DISAPPEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chat$bubble$UserInputAnimation = mapping;
    }
}
