/*
 * Builds a table from each BubbleDeleteTargetType ordinal to a case number, so a switch on
 * map[type.ordinal()] can branch by constant. QUERY maps to 1, REPLY to 2 and COMPONENT to 3, and
 * any other constant stays 0.
 */
package chat.bubble;

import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTargetType;

/**
 * Maps each {@link BubbleDeleteTargetType} constant to its switch case index.
 */
public abstract class BubbleDeleteSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$chat$domain$deletion$BubbleDeleteTargetType;

    static {
        int[] map = new int[BubbleDeleteTargetType.values().length];
        try {
            map[BubbleDeleteTargetType.QUERY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BubbleDeleteTargetType.REPLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BubbleDeleteTargetType.COMPONENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$chat$domain$deletion$BubbleDeleteTargetType = map;
    }
}
