package com.soltarex.somo.basework.common.haptic

/**
 * Per-key frequency throttle: drops any feedback that fires again within its key's
 * `minIntervalMs`.
 *
 * Also enforces a GLOBAL floor: any two fires closer together than [globalMinIntervalMs]
 * are rejected even if their per-key buckets differ.
 *
 * Pure Kotlin with no Android dependencies; the caller passes the clock value in (`nowMs`).
 *
 * The per-key map is bounded: once it grows past [MAX_TRACKED_KEYS] keys, entries not fired
 * for [STALE_KEY_TTL_MS] are evicted, so dynamic keys cannot grow it without limit.
 */
class HapticThrottler(
    /** Global floor between ANY two fires, regardless of key. Default: [GLOBAL_MIN_INTERVAL_MS]. */
    private val globalMinIntervalMs: Long = GLOBAL_MIN_INTERVAL_MS,
) {

    /**
     * Values are caller clock stamps. Nothing here is synchronized, so SomoHaptics calls every
     * method while holding its lock.
     */
    private val lastFiredAtByKey = HashMap<String, Long>()
    private var lastFiredAtAny: Long? = null

    /** Forget all state so the next fire passes. */
    fun reset() {
        lastFiredAtByKey.clear()
        lastFiredAtAny = null
    }

    /**
     * Returns true — and stamps [nowMs] — when the bucket [key] has not fired within
     * [minIntervalMs] AND no other bucket fired within [globalMinIntervalMs]. Returns false
     * (and stamps nothing) when suppressed inside either window.
     *
     * If the clock went backwards (`nowMs` earlier than the last fire), the state is reset
     * instead, so the next fire passes immediately.
     */
    fun tryAcquire(key: String, nowMs: Long, minIntervalMs: Long): Boolean {
        // Clock backwards detection: if nowMs < last, timeline rewound → reset all state.
        val lastAny = lastFiredAtAny
        // The global check runs before the per-key lookup, so a global rejection stamps nothing.
        // After a rewind reset, the key lookup finds nothing and the fire passes.
        if (lastAny != null) {
            if (nowMs < lastAny) {
                reset()
            } else if (nowMs - lastAny < globalMinIntervalMs) {
                return false
            }
        }
        val last = lastFiredAtByKey[key]
        // A key stamp later than nowMs also passes and is overwritten, following the same rewind
        // rule.
        return if (last == null || nowMs < last || (nowMs - last) >= minIntervalMs) {
            lastFiredAtByKey[key] = nowMs
            lastFiredAtAny = nowMs
            // Bound the per-key map for dynamic keys so it cannot grow across a long session.
            if (lastFiredAtByKey.size > MAX_TRACKED_KEYS) {
                // Eviction only runs once the map exceeds 64 keys. The key just stamped is never
                // evicted, and if every key is fresh the map stays above 64. At nowMs 100_000,
                // keys last fired before 40_000 are dropped.
                val staleBefore = nowMs - STALE_KEY_TTL_MS
                val it = lastFiredAtByKey.iterator()
                while (it.hasNext()) {
                    if (it.next().value < staleBefore) it.remove()
                }
            }
            true
        } else {
            false
        }
    }

    companion object {
        /** Default global floor between ANY two fires. */
        const val GLOBAL_MIN_INTERVAL_MS = 30L

        /** Cap on per-key bookkeeping; beyond it stale keys are evicted. */
        private const val MAX_TRACKED_KEYS = 64

        /** A key unseen for longer than this is considered stale. */
        private const val STALE_KEY_TTL_MS = 60_000L
    }
}
