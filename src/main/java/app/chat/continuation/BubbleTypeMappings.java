/*
 * Builds a lookup table from each BubbleType ordinal to a small case number, so code can switch on
 * a bubble type through a plain int array. The nine constants listed get 1 to 9 in the order
 * shown; any other constant keeps 0.
 */
package app.chat.continuation;

import app.chat.bubble.BubbleType;

public abstract class BubbleTypeMappings {
    public static final int[] $SwitchMap$bubbles$BubbleType;

    static {
        // The table is sized from values() when the class loads, so it has one slot per constant
        // present at run time. If a listed constant is absent, its NoSuchFieldError is swallowed
        // and the remaining entries are still filled.
        int[] ordinals = new int[BubbleType.values().length];
        try {
            ordinals[BubbleType.TOP_REMIND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.QUICK_QUERY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.TIME_STAMP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.USER_INPUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.AI_REPLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.IMAGE_GENERATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.MINDFULNESS_COMPONENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BubbleType.WHITE_NOISE_COMPONENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$bubbles$BubbleType = ordinals;
    }
}
