package app.flow

import android.content.Intent
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity
import app.catalog.AppEntry
import kotlinx.coroutines.launch

// Kind 25 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind25 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            25 -> {
                val entry = target as AppEntry
                val activity = argument as ConversationActivity

                SomoLog.d("ConversationActivity", "点击情绪日签入口: ${entry.h5Url}")
                SomoEventTrack.track(SomoTrackingEvents.Chat.obdaTiaEntry)

                UbaTracker.trackClick(
                    115478,
                    "chat_page",
                    "main_func_emotion_daily",
                )

                val intent = Intent(activity, ObdaTiaH5Activity::class.java).apply {
                    putExtra("extra_title", entry.title)
                    putExtra("extra_h5_url", entry.h5Url)
                    // Missing version or zip values are sent as empty strings, not left out.
                    putExtra("extra_version", entry.version ?: "")
                    putExtra("extra_h5_zip", entry.h5Zip ?: "")
                }
                // A failed launch is logged and not rethrown.
                runCatching { activity.startActivity(intent) }
                    .onFailure { SomoLog.w("ConversationActivity", "情绪日签打开失败: ${it.message}") }
                Unit
            }
            else -> Unit
    }
}
