package app.privarex;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PhaseThresholds {
    /**
     * These starts must agree with phaseAt and WidgetTicker's windows, and the step thresholds
     * with GlowStep; change them together.
     */
    public static final List phaseStartsMs = CollectionsKt.listOf(new Long[]{0L, 4000L, 10000L});
    public static final List stepThresholdsMs = CollectionsKt.listOf(new Long[]{0L, 4000L, 8000L, 12000L});

    // Phase for the elapsed playback time, or null once playback has run past the final phase
    public static GlowPhase phaseAt(long elapsedMs) {
        if (elapsedMs < 4000) {
            return GlowPhase.INTRODUCTION;
        }
        if (elapsedMs < 10000) {
            return GlowPhase.REFLECTION;
        }
        if (elapsedMs < 18750) {
            return GlowPhase.FINAL;
        }
        return null;
    }
}
