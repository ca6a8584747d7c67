/*
 * Maps each timeline filter's ordinal to a fixed case number, ALL to 1 and MINDFULNESS to 2, so
 * switches can branch on ints.
 */
package app.mindfulness3;

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter;

public abstract class FilterSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$history$mindfulness$data$MindfulnessTimelineFilter;

    static {
        int[] iArr = new int[MindfulnessTimelineFilter.values().length];
        // A NoSuchFieldError at runtime leaves that slot at 0, which matches neither case.
        try {
            iArr[MindfulnessTimelineFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MindfulnessTimelineFilter.MINDFULNESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$soltarex$somo$feature$history$mindfulness$data$MindfulnessTimelineFilter = iArr;
    }
}
