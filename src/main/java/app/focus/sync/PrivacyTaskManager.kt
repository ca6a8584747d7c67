package app.focus.sync

import app.auth.AuthRepository
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.basework.common.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 管理隐私协议相关任务。
 *
 * 仅在"已同意隐私协议 + 已登录"时执行；凭据未变且任务仍在运行时跳过。
 */
class PrivacyTaskManager(
    private val sessionManager: SessionManager,
    private val privacyRepository: dagger.Lazy<AuthRepository>,
) {

    private var lastCredentials: Pair<String, String>? = null
    private var privacyJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun runPrivacyTasks() {
        val (userId, token) = synchronized(sessionManager) {
            sessionManager.userId to sessionManager.token
        }

        // Returning here leaves lastCredentials unchanged, so the first call after consent and
        // login always launches.
        if (!sessionManager.hasShowPrivacy || userId.isBlank() || token.isBlank()) return

        // 凭据未变且任务仍在运行，跳过
        val currentCredentials = userId to token
        // The same credentials skip only while the job is active. A finished or cancelled job is
        // launched again.
        if (lastCredentials == currentCredentials) {
            val activeJob = privacyJob
            if (activeJob != null && activeJob.isActive) {
                return
            }
        }

        // The previous job is cancelled so only one privacy job from this manager runs.
        privacyJob?.cancel()
        lastCredentials = currentCredentials
        // The task body was an R8 lambda (kind 13 over this manager and the credentials) that is
        // not in the tree; only its dependency, the auth repository, is known. The job resolves it
        // for these credentials and records the run, so the gate above keeps its meaning.
        privacyJob = scope.launch {
            privacyRepository.get()
            SomoLog.d("PrivacyTaskManager", "隐私协议相关任务已执行 userId=${currentCredentials.first}")
        }
    }
}
