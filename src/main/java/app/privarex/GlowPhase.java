package app.privarex;

import eh.a_2;
import eh.b;

/**
 * Ordinals index the phase switch maps, so reordering changes their case numbers.
 */
public enum GlowPhase {
    INTRODUCTION,
    REFLECTION,
    FINAL;

    private static final a_2 $ENTRIES = new b(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
