/*
 * Handles each SessionEvent from the session manager. Login and logout each obtain a task manager
 * from loginTaskManagerProvider, run the matching continuation on its scope and notify
 * PushManager; logout and expiry first stop background music. Expiry restarts the launch activity
 * in a cleared task with extra_session_expired set to true. If CommonUtils is not ready, expiry
 * only sets CommonUtils.enabled and returns. UserInfoChanged does nothing.
 */
package app.component

import android.content.Intent
import android.util.Log
import app.pool.CommonUtils
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.SessionEvent
import com.soltarex.somo.feature.push.PushManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import app.launch2.UserLoginContinuation
import app.launch2.UserLogoutContinuation

internal class SessionEventEmitter(private val app: App) : FlowCollector<SessionEvent> {
    override suspend fun emit(value: SessionEvent) {
        when (value) {
            is SessionEvent.Login -> {
                Log.d("SomoApp", "登录成功事件: userId=${value.userId}")
                val task = app.loginTaskManagerProvider.get()
                // launch returns at once, so emit does not wait for the continuation before
                // notifying PushManager.
                task.scope.launch { UserLoginContinuation(task) }
                PushManager.onLogin()
            }
            is SessionEvent.Logout -> {
                app.backgroundMusicManager.stop()
                val task = app.loginTaskManagerProvider.get()
                // The user ID is read from the task's session manager before the continuation is
                // launched, then handed in as a value.
                val uid = task.sessionManager.userId
                task.scope.launch { UserLogoutContinuation(uid, task) }
                PushManager.onLogout(app.sessionManager.userId)
            }
            is SessionEvent.SessionExpired -> {
                app.backgroundMusicManager.stop()
                val context = app
                if (!CommonUtils.ready) {
                    CommonUtils.enabled = true
                    return
                }
                try {
                    // When no launch intent resolves, nothing starts; exceptions thrown here are
                    // logged instead of reaching the collector.
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                        ?.apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            putExtra("extra_session_expired", true)
                        }
                        ?.let { context.startActivity(it) }
                } catch (e: Exception) {
                    Log.e("SomoApp", "跳转登录页失败", e)
                }
            }
            is SessionEvent.UserInfoChanged -> {}
        }
    }
}
