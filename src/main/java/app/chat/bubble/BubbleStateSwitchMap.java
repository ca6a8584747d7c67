/*
 * Holds a lookup from SendStatus ordinal to a small case number, built once when the class loads.
 */
package app.chat.bubble;

import app.chat.model.SendStatus;

// Maps SendStatus constants to the case indices of a switch over them.
public abstract class BubbleStateSwitchMap {
    /**
     * Indexed by ordinal: SENT through INTERRUPTED map to 1 to 5, and every other status stays 0.
     */
    public static final int[] $SwitchMap$app$chat$model$SendStatus;

    static {
        int[] map = new int[SendStatus.values().length];
        // Each assignment is guarded, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            map[SendStatus.SENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.WAITING_REPLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.REPLY_TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.INTERRUPTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chat$model$SendStatus = map;
    }
}
