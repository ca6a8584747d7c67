/*
 * Holds the notification guide flags, the per-scene history and the per-user accounts, and decides
 * whether a scene may show a prompt or make a request. Scenes are tracked by enum name in
 * insertion-ordered sets. canPrompt rejects scenes that were already presented, while canRequest
 * with afterExplanation set ignores presented, so a scene that has shown its explanation can still
 * go on to request.
 */
package com.soltarex.somo.basework.common.notification

import androidx.annotation.Keep

@Keep
internal data class NotificationGuideState(
    val installationTime: Long = 0L,
    var declined: Boolean = false,
    var everEnabled: Boolean = false,
    var legacySuppressed: Boolean = false,
    val presented: MutableSet<String> = linkedSetOf(),
    val requested: MutableSet<String> = linkedSetOf(),
    val accounts: MutableMap<String, NotificationGuideAccount> = linkedMapOf()
) {
    /**
     * The first lookup creates and stores an empty account, so even reads add entries to accounts.
     */
    fun account(userId: String): NotificationGuideAccount =
        accounts.getOrPut(userId) { NotificationGuideAccount() }

    fun canPrompt(scene: NotificationGuideScene): Boolean =
        canRequest(scene, afterExplanation = false)

    fun canRequest(
        scene: NotificationGuideScene,
        afterExplanation: Boolean
    ): Boolean {
        // After an upgrade where an earlier request was made, only INSTALL_ONBOARDING stays
        // eligible.
        val suppressedByUpgrade = legacySuppressed &&
            scene != NotificationGuideScene.INSTALL_ONBOARDING
        return !declined &&
            !everEnabled &&
            !suppressedByUpgrade &&
            scene.name !in requested &&
            (afterExplanation || scene.name !in presented)
    }

    companion object {
        fun initial(
            firstInstallTime: Long,
            lastUpdateTime: Long,
            legacyRequested: Boolean
        ): NotificationGuideState {
            // Same rule as NotificationGuideInstallation.isUpgrade; with a zero or unchanged
            // install time, legacySuppressed stays false.
            val upgrade = firstInstallTime > 0L && lastUpdateTime > firstInstallTime
            return NotificationGuideState(
                installationTime = firstInstallTime,
                legacySuppressed = upgrade && legacyRequested
            )
        }
    }
}
