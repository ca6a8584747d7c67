/*
 * Runs one MainActivity task chosen by an integer code, so one Runnable class can be posted for
 * several jobs. Code 0 and unknown codes show a re-login toast. Codes 1 to 3 consume the pending
 * SMS entry. Code 4 records the navigation-bar inset and starts keyboard detection, and code 5
 * opens mindfulness from the home entry.
 */
package com.soltarex.somo

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import app.reminder.DispatchFunction

class MainActivityAction(
    val activity: MainActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                run {
                    showCenterToast(activity, "登录状态失效，请重新登录")
                    return
                }
            }

            1 -> {
                // The coordinator learns whether the session is a real user before the pending
                // entry is consumed.
                activity.smsCoordinator.onLoadingFinished(activity.sessionManager.isRealUser())
                activity.consumePendingSmsEntry()
                return
            }

            2 -> {
                activity.consumePendingSmsEntry()
                return
            }

            3 -> {
                run {
                    activity.consumePendingSmsEntry()
                    return
                }
            }

            4 -> {
                val rootWindowInsets =
                    ViewCompat.getRootWindowInsets(activity.window.decorView)
                // If root insets are unavailable, retryCount keeps its previous value but keyboard
                // detection still starts.
                if (rootWindowInsets != null) {
                    val insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    if (insets != null) {
                        // retryCount takes the navigation-bar bottom inset in pixels, for example
                        // 0 with gesture navigation.
                        activity.retryCount = insets.bottom
                    }
                }
                activity.keyboardDetector.start(
                    activity.window,
                    activity.window.decorView,
                    MainActivityDispatcher(activity, 4),
                    dispatch = DispatchFunction(activity, 2)
                )
                return
            }

            5 -> {
                val mainActivity = activity
                try {
                    mainActivity.trackingConfig.launch(mainActivity, MindfulnessSource.HOME_ENTRY)
                    return
                } catch (e: Throwable) {
                    return
                }
            }

            else -> {
                showCenterToast(activity, "登录状态失效，请重新登录")
                return
            }
        }
    }
}
