/*
 * Maps an integer kind to one update of a scene's onboarding or welcome start record. Kind 1 and
 * the fallback branch read, change and write the record while holding the welcome store's monitor,
 * so other code synchronized on the same store cannot run between the read and the write. Kinds 0,
 * 2, 3 and 4 each make a single store call.
 */
package app.whitenoise3

import java.io.IOException

// kind selects which onboarding start-record update runs for the scene
internal suspend fun updateOnboardingStartRecord(store: WhiteNoiseOnboardingPlayer, sceneId: String, kind: Int) {
    when (kind) {
        0 -> {
            store.onboardingStore.markConsumed(sceneId)
        }

        1 -> {
            val welcomeStore = store.welcomeStore
            synchronized(welcomeStore) {
                // Kind 1 needs a saved record and fails with IOException without one, while the
                // fallback branch silently skips a missing record.
                val record = welcomeStore.readStartRecord(sceneId)
                    ?: throw IOException("missing onboarding start snapshot")
                // A record already consumed is left unchanged, so a retry cannot reopen it.
                if (!record.consumed) {
                    welcomeStore.writeStartRecord(
                        sceneId,
                        record.copy(serviceRetryPending = true, foregroundFollowUpPending = false),
                    )
                }
            }
        }

        2 -> {
            store.welcomeStore.consumeFirstStartSnapshot(sceneId)
        }

        3, 4 -> {
            store.welcomeStore.clearForegroundFollowUp(sceneId)
        }

        else -> {
            val welcomeStore = store.welcomeStore
            synchronized(welcomeStore) {
                val record = welcomeStore.readStartRecord(sceneId)
                // The flag check makes repeated calls write only once.
                if (record != null && !record.automaticAttemptStopped) {
                    welcomeStore.writeStartRecord(
                        sceneId,
                        record.copy(automaticAttemptStopped = true),
                    )
                }
            }
        }
    }
}
