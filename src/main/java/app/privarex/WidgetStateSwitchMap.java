/*
 * Maps each WidgetState ordinal to a case number from 1 to 4 in declaration order. Each store has
 * its own try, so a constant that fails with NoSuchFieldError leaves its slot at 0 rather than
 * failing class initialization.
 */
package app.privarex;

public abstract class WidgetStateSwitchMap {
    public static final int[] $SwitchMap$privarex$WidgetState;

    static {
        int[] mapping = new int[WidgetState.values().length];
        try {
            mapping[WidgetState.LOGGED_OUT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[WidgetState.DEFAULT_PROMPT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[WidgetState.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[WidgetState.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$privarex$WidgetState = mapping;
    }
}
