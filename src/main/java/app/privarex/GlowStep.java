/*
 * Playback steps, each carrying a name string, a millisecond threshold and a rank. The thresholds
 * are 0, 4000, 8000 and 12000, the same values as PhaseThresholds.stepThresholdsMs. The largest,
 * 12000, is also the cap WidgetTicker puts on reported progress.
 */
package app.privarex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GlowStep {
    ACCEPT("ACCEPT", 0L, 0),
    AFFIRM("AFFIRM", 4000L, 1),
    WISH("WISH", 8000L, 2),
    RESULT("RESULT", 12000L, 3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final GlowStepCompanion Companion = new GlowStepCompanion();
    /**
     * Thresholds rise by 4000 ms from step to step. Rank follows declaration order, 0 to 3.
     */
    private final long audibleThresholdMs;
    private final int rank;
    private final String step;

    private GlowStep(String step, long audibleThresholdMs, int rank) {
        this.step = step;
        this.audibleThresholdMs = audibleThresholdMs;
        this.rank = rank;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final long getAudibleThresholdMs() {
        return this.audibleThresholdMs;
    }

    public final int getRank() {
        return this.rank;
    }

    public final String getStep() {
        return this.step;
    }
}
