/*
 * Builds a table from ContentType ordinals to case numbers 1 to 6, so a switch can branch on
 * table[type.ordinal()]; AI_REPLY, for example, becomes 2.
 */
package app.chat2;

import app.chat.model.ContentType;

/** Maps each {@link ContentType} constant to its case label in switch statements over it. */
public abstract class MessageTypeSwitchMap {
    public static final int[] $SwitchMap$app$chat$model$ContentType;

    static {
        // The array is sized from the enum at class load, so any constant not assigned below keeps
        // 0, which no case matches.
        int[] labels = new int[ContentType.values().length];
        try {
            // A NoSuchFieldError for a constant absent at run time is swallowed, which leaves that
            // slot at 0 and lets initialization finish.
            labels[ContentType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            labels[ContentType.AI_REPLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            labels[ContentType.IMAGE_GENERATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            labels[ContentType.EMPTY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            labels[ContentType.MINDFULNESS_COMPONENT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            labels[ContentType.WHITE_NOISE_COMPONENT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$chat$model$ContentType = labels;
    }
}
