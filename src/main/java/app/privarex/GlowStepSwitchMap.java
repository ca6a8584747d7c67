/*
 * Maps each GlowStep ordinal to a case number from 1 to 4 in declaration order. Each store has its
 * own try, so a constant that fails with NoSuchFieldError leaves its slot at 0 instead of failing
 * class initialization.
 */
package app.privarex;

public abstract class GlowStepSwitchMap {
    public static final int[] $SwitchMap$privarex$GlowStep;

    static {
        int[] mapping = new int[GlowStep.values().length];
        try {
            mapping[GlowStep.ACCEPT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[GlowStep.AFFIRM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[GlowStep.WISH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[GlowStep.RESULT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$privarex$GlowStep = mapping;
    }
}
