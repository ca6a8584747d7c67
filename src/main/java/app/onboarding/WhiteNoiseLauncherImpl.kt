/*
 * Opens the white noise screens from an Activity and hands onboarding playback to the injected
 * WhiteNoiseOnboardingPlayer. Each screen launch catches any Throwable and only logs a warning, so
 * callers never see a failed start. openOnboardingWelcome first asks the player for an
 * AttemptDecision, then routes to resumePlayer or playScene. Both of those fall back to
 * openCatalog when the category is empty.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent

import app.whitenoise3.AttemptDecision
import app.whitenoise3.WhiteNoiseOnboardingPlayer

import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncher
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsActivity

/**
 * 白噪音入口实现：负责 Activity 跳转，引导播放委托给 [WhiteNoiseOnboardingPlayer]。
 */
class WhiteNoiseLauncherImpl(
    private val repository: WhiteNoiseOnboardingPlayer,
) : WhiteNoiseLauncher {

    override fun openCatalog(activity: Activity) {
        try {
            activity.startActivity(Intent(activity, WhiteNoiseActivity::class.java))
        } catch (e: Throwable) {
            SomoLog.w("WhiteNoiseLauncher", "白噪音入口打开失败: " + e.message)
        }
    }

    override fun openSleepSettings(activity: Activity) {
        try {
            activity.startActivity(
                Intent(activity, WhiteNoiseSleepSettingsActivity::class.java)
            )
        } catch (e: Throwable) {
            SomoLog.w("WhiteNoiseLauncher", "白噪音入口打开失败: " + e.message)
        }
    }

    override fun playScene(activity: Activity, category: String) {
        // An empty category has no player to open, so the catalog is shown instead; resumePlayer
        // follows the same rule.
        if (category.isEmpty()) {
            openCatalog(activity)
            return
        }
        // CLEAR_TOP removes activities stacked above an existing player instance before this
        // intent is delivered.
        try {
            activity.startActivity(
                WhiteNoisePlayerActivity.createIntent(activity, category, null, emptyList())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        } catch (e: Throwable) {
            SomoLog.w("WhiteNoiseLauncher", "白噪音入口打开失败: " + e.message)
        }
    }

    override fun resumePlayer(activity: Activity, category: String) {
        if (category.isEmpty()) {
            openCatalog(activity)
            return
        }
        // REORDER_TO_FRONT moves an existing player instance to the front instead of stacking a
        // new one.
        try {
            activity.startActivity(
                WhiteNoisePlayerActivity.createIntent(activity, category, null, emptyList())
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        } catch (e: Throwable) {
            SomoLog.w("WhiteNoiseLauncher", "白噪音入口打开失败: " + e.message)
        }
    }

    override suspend fun openOnboardingWelcome(
        activity: Activity,
        attemptId: String,
        sceneId: String,
        categoryId: String,
    ): Boolean {
        // The player makes the decision before any navigation; the category id is passed as its
        // challengeId.
        return when (repository.attemptStart(tapAttemptId = attemptId, sceneId = sceneId, challengeId = categoryId)) {
            AttemptDecision.REUSE -> {
                // The activity is checked after the suspending call because it may have started
                // finishing meanwhile; false means nothing was opened.
                if (activity.isFinishing || activity.isDestroyed) return false
                resumePlayer(activity, categoryId)
                true
            }
            AttemptDecision.NEW_ATTEMPT -> {
                if (activity.isFinishing || activity.isDestroyed) return false
                playScene(activity, categoryId)
                true
            }
            // WAIT opens nothing and reports false.
            AttemptDecision.WAIT -> false
        }
    }

    override suspend fun playOnboardingReward(
        attemptId: String,
        progressRef: String,
        sceneId: String,
        markStarted: () -> Boolean,
    ): Boolean {
        // Arguments are passed by name, so the different parameter order here and in the player
        // does not matter.
        return repository.playOnboardingReward(
            attemptId = attemptId,
            sceneId = sceneId,
            progressRef = progressRef,
            markStarted = markStarted,
        )
    }

    override suspend fun playOnboardingWelcome(
        progressRef: String,
        attemptId: String,
        sceneId: String,
        markStarted: () -> Boolean,
    ): Boolean {
        return repository.playOnboardingWelcome(
            attemptId = attemptId,
            sceneId = sceneId,
            progressRef = progressRef,
            markStarted = markStarted,
        )
    }
}
