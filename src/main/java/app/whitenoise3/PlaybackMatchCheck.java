/*
 * Reports whether a WhiteNoiseSession still matches a snapshot. It returns true only when the
 * session id equals expectedGeneration, the start count equals expectedPosition and
 * ensureForeground returns true. The && chain stops early, so ensureForeground runs only when both
 * counters match.
 */
package app.whitenoise3;

import kotlin.jvm.functions.Function0;

public final class PlaybackMatchCheck implements Function0 {
    public final long expectedGeneration;

    public final long expectedPosition;

    public final WhiteNoiseSession owner;

    public PlaybackMatchCheck(WhiteNoiseSession owner, long expectedGeneration, long expectedPosition) {
        this.owner = owner;
        this.expectedGeneration = expectedGeneration;
        this.expectedPosition = expectedPosition;
    }

    @Override
    public final Object invoke() {
        WhiteNoiseSession service = owner;
        return Boolean.valueOf(service.getSessionId() == expectedGeneration && service.getStartCount() == expectedPosition && service.ensureForeground());
    }
}
