/*
 * The three playback phases in time order. PhaseThresholds.phaseAt picks one from elapsed
 * milliseconds.
 */
package app.privarex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GlowPhase {
    INTRODUCTION,
    REFLECTION,
    FINAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
