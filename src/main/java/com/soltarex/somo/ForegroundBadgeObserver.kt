/*
 * Reacts to the whole process moving between foreground and background, as reported to the
 * observer App registers on ProcessLifecycleOwner. Both directions clear the badge and
 * notifications and update App.isAppInBackground. Coming to the foreground relaunches into the
 * login flow if a session expired in the background, refreshes the session parameters once privacy
 * has been shown, and refreshes the widget. Going to the background records one background-music
 * impression when music is playing.
 */
package com.soltarex.somo

import android.content.Intent
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

class ForegroundBadgeObserver(private val app: App) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        App.clearBadgeAndNotifications(app, "onStart")
        app.isAppInBackground = false
        // A current session that expired while the app was in the background (SessionEventHandler) is handled now:
        // the app is relaunched into the login flow, as it would have been in the foreground.
        if (app.pendingSessionExpired) {
            // The flag is cleared before the relaunch, so an expiry is acted on only once.
            app.pendingSessionExpired = false
            app.packageManager.getLaunchIntentForPackage(app.packageName)?.let { launch ->
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                launch.putExtra("extra_session_expired", true)
                runCatching { app.startActivity(launch) }.onFailure { Log.e("SomoApp", "跳转登录页失败", it) }
            }
        }
        if (app.sessionManager.hasShowPrivacy) {
            // Runs only after the privacy dialog has been shown, in a coroutine scoped to the
            // process lifecycle.
            owner.lifecycleScope.launch { app.refreshSessionInfo() }
        }
        // 切回前台时刷新一次 Widget
        WidgetContentRefresher.launchRefresh(app, RefreshTrigger.FOREGROUND)
    }

    override fun onStop(owner: LifecycleOwner) {
        App.clearBadgeAndNotifications(app, "onStop")
        app.isAppInBackground = true
        // 切到后台时若背景音乐正在播放，上报一次曝光
        try {
            // The music manager is looked up through the Hilt entry point on every stop. Any
            // failure is swallowed, so going to the background is never interrupted.
            val bgmService = EntryPointAccessors.fromApplication(app, BackgroundMusicEntryPoint::class.java)
            val manager = bgmService.musicManager()
            if (manager.isPlayingFlow.value) {
                UbaTracker.trackImpression(
                    CODE_BGM_STATE,
                    PAGE_BGM_STATE,
                    EVENT_ID_BGM_ENTER_BG,
                    mapOf("bgm_type" to "background_music"),
                )
            }
        } catch (e: Throwable) {
            // 上报失败不阻断后台进入流程
        }
    }

}

/**
 * Identifiers sent with the background-music impression.
 */
private const val CODE_BGM_STATE = 115934
private const val PAGE_BGM_STATE = "home_page"
private const val EVENT_ID_BGM_ENTER_BG = "main_bgm_enter_background"
