/*
 * Maps each timeline type's ordinal to a small case number for switch statements: LIVE to 1,
 * MINDFULNESS to 2, and any other constant to 0.
 */
package app.history;

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType;

public abstract class TimelineTypeSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$history$mindfulness$data$MindfulnessTimelineType;

    static {
        int[] map = new int[MindfulnessTimelineType.values().length];
        try {
            // If a constant is missing at run time, the NoSuchFieldError is swallowed, so that
            // slot stays 0 and the rest of the map still loads.
            map[MindfulnessTimelineType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[MindfulnessTimelineType.MINDFULNESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$soltarex$somo$feature$history$mindfulness$data$MindfulnessTimelineType = map;
    }
}
