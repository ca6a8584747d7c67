/*
 * Builds a lookup table that maps ComponentType ordinals to case numbers 1, 2 and 3 for three
 * constants; every other ordinal keeps the default 0.
 */
package app.chat.onboarding;

import app.chat.model.ComponentType;

public abstract class ComponentTypeSwitchMap {
    public static final int[] $SwitchMap$app$chat$model$ComponentType;

    static {
        int[] mapping = new int[ComponentType.values().length];
        // Each assignment has its own try, so a constant that is absent at run time
        // (NoSuchFieldError) leaves only its own slot at 0 and the others are still filled.
        try {
            mapping[ComponentType.IMAGE_GENERATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ComponentType.MINDFULNESS_COMPONENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ComponentType.WHITE_NOISE_COMPONENT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$chat$model$ComponentType = mapping;
    }
}
