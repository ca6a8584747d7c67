package app.whitenoise3

import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Starts reward playback for one user, scene and experience. All of it runs under player.lock, so
 * two starts on one player never interleave.
 */
internal class OnboardingStartTask(
    private val player: WhiteNoiseOnboardingPlayer,
    private val sceneIdArg: String,
    private val experienceIdArg: String,
    private val userIdArg: String,
    private val activeCheck: () -> Boolean,
) {
    suspend fun run(): Boolean {
        return player.lock.withLock {
            // 触发后重新校验登录态和时效。
            if (!isEligible(userIdArg, player, activeCheck)) return@withLock false
            if (sceneIdArg.isBlank()) return@withLock false
            if (experienceIdArg.isBlank()) return@withLock false
            try {
                startReward()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Any other failure is logged by class name only and reported as a failed start.
                SomoLog.w(TAG, "reward start failed: ${exception.javaClass.simpleName}")
                false
            }
        }
    }

    private suspend fun startReward(): Boolean {
        val token = player.onboardingToken(userIdArg, DeviceUtils.getDeviceId(player.context), sceneIdArg)
        // The catalog is loaded first when the chat has not loaded it yet.
        val resource = player.storage.displayFor(experienceIdArg) ?: player.storage.loadDisplay(experienceIdArg, false)
        // 接口返回后再次校验登录态和时效。
        if (!isEligible(userIdArg, player, activeCheck)) return false
        val playableUrl = resource.audioUrl.takeIf(String::isNotBlank) ?: return false
        val started = withContext(Dispatchers.IO) {
            player.createStartRecord(
                token = token,
                sceneId = experienceIdArg,
            )
        }
        // A consumed start record means this start was already used, so nothing plays.
        if (started.consumed) return false
        // Checked again because login state or activeCheck may have changed during the IO call.
        if (!isEligible(userIdArg, player, activeCheck)) return false
        return player.config.startPlayback(
            request = started.request,
            title = resource.title,
            playableUrl = playableUrl,
            checkAction = { isEligible(userIdArg, player, activeCheck) },
            launchOnly = false,
            startSuccess = OnboardingStartLauncher(player, token, null, 0),
        )
    }

    companion object {
        private const val TAG = "WhiteNoiseOnboarding"

        /**
         * True only for a non-blank id that matches the current real user, and only while
         * activeCheck returns true.
         */
        private fun isEligible(
            userId: String,
            player: WhiteNoiseOnboardingPlayer,
            activeCheck: () -> Boolean,
        ): Boolean {
            return !userId.isBlank() &&
                player.sessionManager.isRealUser() &&
                player.sessionManager.userId == userId &&
                activeCheck()
        }
    }
}
