/*
 * Declares how other features start a White Noise scene, resume its player, or open its catalog or
 * sleep settings from an Activity. The onboarding suspend methods default to returning false, so
 * an implementation that does not override them does nothing.
 */
package com.soltarex.somo.basework.common.audio

import android.app.Activity

/**
 * Cross-feature launcher/resume surface for White Noise.
 */
interface WhiteNoiseLauncher {
    fun playScene(activity: Activity, sceneId: String)
    fun resumePlayer(activity: Activity, sceneId: String)
    fun openCatalog(activity: Activity)

    fun openSleepSettings(activity: Activity)

    suspend fun playOnboardingWelcome(accountId: String, requestId: String, sceneId: String, isVisible: () -> Boolean): Boolean = false

    suspend fun openOnboardingWelcome(activity: Activity, accountId: String, requestId: String, sceneId: String): Boolean = false

    suspend fun playOnboardingReward(accountId: String, messageId: String, sceneId: String, isVisible: () -> Boolean): Boolean = false
}
