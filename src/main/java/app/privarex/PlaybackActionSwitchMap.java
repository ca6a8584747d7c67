/*
 * Only OPEN_LOGIN gets a case number, 1. The other PlaybackAction ordinals stay 0 and so fall to a
 * switch's default branch.
 */
package app.privarex;

public abstract class PlaybackActionSwitchMap {
    public static final int[] $SwitchMap$privarex$PlaybackAction;

    static {
        int[] mapping = new int[PlaybackAction.values().length];
        try {
            mapping[PlaybackAction.OPEN_LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$privarex$PlaybackAction = mapping;
    }
}
