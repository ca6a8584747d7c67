/*
 * Runs one of many unrelated deferred jobs against a single target object, chosen by caseIndex. An
 * instance is built with both values and handed to whatever executes Runnables, and run performs
 * one branch. Each branch casts target to the type it expects, so the two must match or run throws
 * ClassCastException. Some branches only hand the target to a static method of its own class.
 * Others read window insets, animate views, write logs or schedule network work.
 */
package dispatch

import android.app.Activity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.activity.f
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.room.AutoCloser
import androidx.room.MultiInstanceInvalidationClient
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.timepicker.MaterialTimePicker
import com.soltarex.somo.MainActivity
import com.soltarex.somo.MainActivity.PageIndexGetter
import com.soltarex.somo.MainActivity.PageIndexSetter
import com.soltarex.somo.basework.common.ui.toast.dismissCenterToast
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.tencent.qcloud.track.service.BeaconTrackService
import com.lorvodex.library.videoedit.asr.RealtimeASRClient
import com.lorvodex.longlink.LongLink
import com.lorvodex.redplayercore.RedPlayerCore
import com.lorvodex.tiny.internal.k6_2
import com.lorvodex.widgets.crop.CropImageActivity
import app.longlink.LongLinkDns
import logging.LogCategory
import logging.LogLevel
import logging.Logger2
import app.logging.LogHub
import pool.PoolRegistry
import app.probe.StreamingHttpDetector
import tasklog.TaskLog
import task.executor.PriorityTask

class BackgroundTask(
    val target: Any?,
    val caseIndex: Int,
) : Runnable {

    override fun run() {
        // There is no branch for 18. It falls to the else branch together with negative values and
        // anything above 20, and that branch expects a CropImageActivity.a target.
        when (caseIndex) {
            0 -> {
                val activity = target as Activity
                ActivityCompat.a(activity)
            }

            1 -> {
                val autoCloser = target as AutoCloser
                AutoCloser.a(autoCloser)
            }

            2 -> {
                MultiInstanceInvalidationClient.b(target as MultiInstanceInvalidationClient)
            }

            3 -> {
                DateSelector.i(target as View)
            }

            4 -> {
                val orchestrator = target as MaterialBackOrchestrator
                orchestrator.startListeningForBackCallbacksWithPriorityOverlay()
            }

            5 -> {
                val view = target as MaterialTimePicker
                MaterialTimePicker.d(view)
            }

            // The navigation bar's bottom inset in pixels is stored in pageIndex before the
            // keyboard detector starts, so a 48 px bar leaves pageIndex at 48. If the root insets
            // are not yet available, pageIndex keeps its old value.
            6 -> {
                val activity = target as MainActivity
                val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                if (insets != null) {
                    val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    if (bars != null) {
                        val bottom = bars.bottom
                        activity.pageIndex = bottom
                    }
                }
                val keyboardDetector = activity.keyboardDetector
                val window = activity.window
                val decorView = activity.window.decorView

                // The detector reads through PageIndexGetter and reports a hidden keyboard through
                // PageIndexSetter, both bound to this activity.
                val getScreenY = PageIndexGetter(activity)

                keyboardDetector.start(
                    window, decorView, getScreenY,
                    onKeyboardHidden = PageIndexSetter(activity)
                )
            }

            7 -> {
                val view = target as TextView
                dismissCenterToast(view)
            }

            8 -> {
                val activity = target as ConversationActivity
                val binding = activity.binding
                val ime =
                    ViewCompat.getRootWindowInsets(binding.root)?.isVisible(WindowInsetsCompat.Type.ime())
                        ?: false
                // Null root insets count as no keyboard, so the reset to 0 still runs. While the
                // IME is showing, the stored keyboard height and insets are left alone.
                if (!ime) {
                    activity.keyboardHeight = 0
                    activity.updateLayoutInsets(0)
                }
            }

            9 -> {
                val holder = target as UserInputViewHolder
                val binding = holder.binding
                // A message view no longer attached to a window is left as is. Otherwise it
                // animates back to full opacity, zero offset and normal scale over 400 ms.
                if (binding.message.isAttachedToWindow) {
                    binding.message.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(400)
                        .setInterpolator(AccelerateDecelerateInterpolator()) // 专业级带首尾减速效果的插值器
                        .withEndAction(f(holder, 7))
                        .start()
                }
            }

            10 -> {
                val view = target as ImagePreviewModalView
                ImagePreviewModalView.runPendingAction(view)
            }

            11 -> {
                val feature = target as BeaconTrackService
                BeaconTrackService.b(feature)
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Any?
                val logRecord = LogHub.Companion.get().logRecord
                // The callback's return value is ignored. The record is flushed afterwards,
                // fetched again from LogHub.get() rather than reused.
                function.invoke(logRecord)
                LogHub.Companion.get().logRecord.flush()
            }

            13 -> {
                val manager = target as RealtimeASRClient
                RealtimeASRClient.b(manager)
            }

            14 -> {
                // The target itself is the area config id string passed to the manual ping.
                val areaConfigId = target as String
                LongLink.manualPingPong(areaConfigId)
            }

            15 -> {
                // A non-null throwable is passed to the log at INFO level. A null one leaves only
                // the plain message under the same tag.
                val throwable = target as Throwable?
                if (throwable != null) {
                    Logger2.logThrowable(
                        LogCategory.APP_LOG,
                        "LongLink/" + "LongLinkDNS",
                        "dns failed",
                        throwable,
                        LogLevel.INFO
                    )
                } else {
                    Logger2.logMessage("LongLink/" + "LongLinkDNS", "dns failed")
                }

                // After either log, a refresh is scheduled with the interval in seconds multiplied
                // by 1000, so 60 becomes 60000.
                LongLinkDns.scheduleRefresh(LongLinkDns.refreshIntervalSeconds * 1000, false)
            }

            16 -> {
                val detector = target as StreamingHttpDetector
                // Detection runs only when the detector reports it should; otherwise this branch
                // does nothing.
                if (detector.shouldDetect()) {
                    detector.detect()
                }
            }

            17 -> {
                val playerCore = target as RedPlayerCore
                RedPlayerCore.b(playerCore)
            }

            19 -> {
                val task = target as PriorityTask
                // The APM info is looked up by currentPoolName, while the message prints poolName,
                // so the two names can differ in one line.
                val threadPoolApmInfo = PoolRegistry.findApmInfo(task.currentPoolName)
                TaskLog.print("printLongWaitTask, taskName = " + task.taskName + " wait too long, threadPoolName = " + task.poolName + ", threadPoolApmInfo = " + threadPoolApmInfo)
            }

            20 -> {
                val resolver = target as k6_2
                k6_2.c(resolver)
            }

            else -> {
                val cropTask = target as CropImageActivity.a
                CropImageActivity.a.e(cropTask)
            }
        }
    }
}
