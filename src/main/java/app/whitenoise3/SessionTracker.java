/*
 * Accumulates per-scene played time for one session by asking rangeQuery for the scene durations
 * inside each new interval and summing them into totals. start opens a session with a fresh id,
 * accumulateUpTo advances the mark, and finish freezes the totals into a batch kept as snapshot.
 * While a snapshot exists, start is ignored and finish returns it unchanged; restoreSnapshot folds
 * it back, clearSnapshot drops it, and reset empties every field.
 */
package app.whitenoise3;

import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import app.mindfulness3.IndexedProvider;

public final class SessionTracker {
    /**
     * Takes (from, to) positions and returns the per-scene durations played between them.
     */
    public final Function2<Long, Long, List<WhiteNoiseSceneDuration>> rangeQuery;
    /**
     * Insertion-ordered, so a finished batch lists scenes in the order they were first counted.
     */
    public final LinkedHashMap<String, Long> totals;
    public final IndexedProvider idSource;
    public long lastTimeMs;
    public long anchorMs;
    public String sceneId;
    public String sessionId;
    /**
     * Non-null once finish has frozen a batch; it blocks start until restored or cleared.
     */
    public WhiteNoiseRecoveryBatch snapshot;
    /** Wall-clock time of the first offline takeover; 0 while nothing is tracked. */
    public long startedAtMs;

    public SessionTracker(Function2<Long, Long, List<WhiteNoiseSceneDuration>> rangeQuery) {
        idSource = new IndexedProvider(7);
        this.rangeQuery = rangeQuery;
        totals = new LinkedHashMap<>();
        sessionId = "";
    }

    // Adds the per-scene play time between the last mark and nowMs; only moves forward.
    public final void accumulateUpTo(long nowMs) {
        if (sceneId == null || nowMs - lastTimeMs <= 0) {
            return;
        }
        // Example: lastTimeMs 1000 and nowMs 4000 query (1000, 4000); a later call with 4000 or
        // less returns early, so no span is counted twice.
        List<WhiteNoiseSceneDuration> result = rangeQuery.invoke(lastTimeMs, nowMs);
        for (WhiteNoiseSceneDuration duration : result) {
            String sceneId = duration.getSceneId();
            totals.merge(sceneId, duration.getPlayedMs(), Long::sum);
        }
        lastTimeMs = nowMs;
    }

    public final void reset() {
        totals.clear();
        snapshot = null;
        sceneId = null;
        lastTimeMs = 0;
        anchorMs = 0;
        startedAtMs = 0;
        sessionId = "";
    }

    /** A fresh batch id from the id source. */
    public final String nextId() {
        return (String) idSource.invoke();
    }

    /** Drops the frozen batch without merging it back. */
    public final void clearSnapshot() {
        snapshot = null;
    }

    /** Per-scene played time between two played positions, as the range query reports it. */
    public final List<WhiteNoiseSceneDuration> spansBetween(long fromMs, long toMs) {
        return rangeQuery.invoke(fromMs, toMs);
    }

    public final WhiteNoiseRecoveryBatch finish(long payloadPlayedMs, long frozenAt, String playerState) {
        WhiteNoiseRecoveryBatch batch = snapshot;
        // A second finish hands back the first batch and ignores its new arguments.
        if (batch != null) {
            return batch;
        }
        accumulateUpTo(payloadPlayedMs);
        List<WhiteNoiseSceneDuration> result = new ArrayList<>(totals.size());
        for (Map.Entry<String, Long> entry : totals.entrySet()) {
            result.add(new WhiteNoiseSceneDuration(entry.getKey(), entry.getValue()));
        }
        String sceneId = this.sceneId != null ? this.sceneId : "";
        batch = new WhiteNoiseRecoveryBatch(
                sessionId,
                result,
                sceneId,
                playerState,
                frozenAt,
                null
        );
        // Totals clear but sceneId and lastTimeMs stay, so later accumulation continues from
        // payloadPlayedMs.
        totals.clear();
        snapshot = batch;
        return batch;
    }

    public final void start(long baseline, long currentWorldTime, String sceneId) {
        if (snapshot != null) {
            return;
        }
        // Unfinished totals are dropped; counting restarts at baseline and at once covers baseline
        // to currentWorldTime.
        totals.clear();
        lastTimeMs = baseline;
        this.sceneId = sceneId;
        this.sessionId = (String) idSource.invoke();
        accumulateUpTo(currentWorldTime);
    }

    // Puts a frozen batch back into the running totals under a new session id.
    public final void restoreSnapshot() {
        WhiteNoiseRecoveryBatch batch = snapshot;
        if (batch == null)  {
            return;
        }
        snapshot = null;
        sessionId = (String) idSource.invoke();
        // Merges onto whatever accumulated since finish: a frozen 3000 plus a later 500 for one
        // scene gives 3500.
        for (WhiteNoiseSceneDuration result : batch.getSceneDurations()) {
            String sceneId = result.getSceneId();
            totals.merge(sceneId, result.getPlayedMs(), Long::sum);
        }
    }
}
