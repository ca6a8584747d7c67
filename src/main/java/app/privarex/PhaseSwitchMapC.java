/*
 * Maps each GlowPhase ordinal to a case number from 1 to 3 in declaration order. Each store is
 * guarded, so a constant that fails with NoSuchFieldError leaves its slot at 0.
 */
package app.privarex;

public abstract class PhaseSwitchMapC {
    public static final int[] $SwitchMap$privarex$GlowPhase;

    static {
        int[] mapping = new int[GlowPhase.values().length];
        try {
            mapping[GlowPhase.INTRODUCTION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[GlowPhase.REFLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[GlowPhase.FINAL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$privarex$GlowPhase = mapping;
    }
}
