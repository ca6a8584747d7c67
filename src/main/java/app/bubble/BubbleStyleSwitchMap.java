/*
 * Maps each BubbleStyle ordinal to a 1-based case number for switch statements: PILL gives 1,
 * CLOUD gives 2, and an unmapped slot stays 0.
 */
package app.bubble;

/**
 * {@link BubbleStyle} 的 switch 映射表。
 */
public abstract class BubbleStyleSwitchMap {
    public static final int[] $SwitchMap$app$bubble$BubbleStyle;

    static {
        int[] map = new int[BubbleStyle.values().length];
        // Catching NoSuchFieldError lets the table still build if a constant is absent at run
        // time, leaving that slot at 0.
        try {
            map[BubbleStyle.PILL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BubbleStyle.CLOUD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$bubble$BubbleStyle = map;
    }
}
