/*
 * Reacts to the view model's push permission signal by setting up push registration by Android
 * version. Below Android 13 it registers once, guarded by a stored requested flag. On 13 and later
 * it registers when notification permission is already granted and otherwise hands off to the
 * activity's notification permission controller.
 */
package app.conversation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.push.pushRegister

class PushPermissionObserver(private val activity: ConversationActivity) {

    suspend fun observe() {
        activity.viewModel.pushPermission.collect {
            // Only handled once per activity instance.
            if (!activity.hasAnchored) {
                // Set before any of the work below, so every later emission skips the whole block.
                activity.hasAnchored = true
                val uid = activity.sessionManager.getUserId()
                val sdkInt = Build.VERSION.SDK_INT
                Log.i(
                    "SomoPush",
                    "requestPushPermissionForFirstImage: uid=$uid sdkInt=$sdkInt" +
                        " permissionRequested=${SomoKV.isPushPermissionRequested()}"
                )
                // TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission; below
                // it no prompt is needed.
                if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
                    if (!SomoKV.isPushPermissionRequested()) {
                        SomoKV.markPushPermissionRequested()
                        pushRegister.registerPushIfNeed(activity.application, activity.sessionManager)
                    }
                } else {
                    val hasPermission = ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasPermission) {
                        SomoKV.markPushPermissionRequested()
                        pushRegister.registerPushIfNeed(activity.application, activity.sessionManager)
                    } else {
                        // The guide's first-image scene asks when its store says the scene is due.
                        activity.notificationPermissionController?.request(NotificationGuideScene.FIRST_IMAGE)
                    }
                }
            }
        }
    }
}
