/*
 * Moves widget playback progress forward to a new audible time for one playback generation, while
 * holding the service's gate lock. It first stores the new audible total. It then reloads the
 * record and confirms the next GlowStep whose threshold that total reaches, repeating so one run
 * can pass several checkpoints. ACCEPT is written straight to SomoKV keys. Other steps go through
 * PrivaRexPlaybackService.advanceCheckpoint, and a false result stops the loop.
 */
package app.privarex

import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import kotlinx.coroutines.sync.withLock

class PrivaRexProgressLoop(
    private val service: PrivaRexPlaybackService,
    private val generation: Long,
    private val audibleMs: Long,
) {
    suspend fun run() {
        service.gate.withLock {
            if (service.generation != generation) return
            val initialRecord = PrivaRexStateStore.load() ?: return
            // Progress only moves forward: a value at or below the stored total changes nothing.
            if (initialRecord.audibleMillis >= audibleMs) return
            // The saved total is clamped to 0..12000 ms, so an audibleMs of 15000 is stored as
            // 12000 and checkpoints are judged against that.
            PrivaRexStateStore.save(
                initialRecord.copy(
                    audibleMillis = audibleMs.coerceIn(0L, 12_000L),
                ),
            )

            while (true) {
                // Re-checked on every pass so the loop stops once the service moves to another
                // generation.
                if (service.generation != generation) break
                val record = PrivaRexStateStore.load() ?: break
                val effectiveBudget = record.audibleMillis
                val currentRank = record.lastConfirmedCheckpoint?.rank ?: -1
                // Picks the first entry in declaration order that ranks above the last confirmed
                // step and whose threshold is met; with no confirmed step the rank is -1.
                val nextCheckpoint =
                    GlowStep.entries.firstOrNull { step ->
                        step.rank > currentRank && effectiveBudget >= step.audibleThresholdMs
                    }
                        ?: break

                if (nextCheckpoint == GlowStep.ACCEPT) {
                    val accepted = record.copy(lastConfirmedCheckpoint = GlowStep.ACCEPT)
                    SomoKV.putString(
                        "widget.privarex.progress.owner",
                        accepted.ownerUserId,
                    )
                    SomoKV.putString(
                        "widget.privarex.progress.day",
                        accepted.ownerDayRaw,
                    )
                    SomoKV.putString(
                        "widget.privarex.progress.sessionId",
                        accepted.sessionId.orEmpty(),
                    )
                    SomoKV.putLong(
                        "widget.privarex.progress.audibleMs",
                        accepted.audibleMillis,
                    )
                    SomoKV.putString(
                        "widget.privarex.progress.lastCheckpoint",
                        accepted.lastConfirmedCheckpoint?.name.orEmpty(),
                    )
                    continue
                }
                if (!
                        PrivaRexPlaybackService.advanceCheckpoint(
                            service,
                            nextCheckpoint,
                            generation,
                        )
                ) {
                    break
                }
            }
        }
    }
}
