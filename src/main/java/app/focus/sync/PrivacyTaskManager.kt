package app.focus.sync

import app.store.ChatStoreProvider
import app.work.ApplyCardUpdateContinuation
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
    private val privacyRepository: ChatStoreProvider,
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
        privacyJob = scope.launch(block = ApplyCardUpdateContinuation(this, currentCredentials, null, 13))
    }
}
