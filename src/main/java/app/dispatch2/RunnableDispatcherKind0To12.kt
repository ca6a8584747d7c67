/*
 * Runs one action chosen by an integer kind against a single target object, casting the target to
 * the type that kind expects. Both values are fixed at construction and read on every run, so
 * posting the same instance repeats the same action. Kinds 0 to 6 and 11 forward the target to a
 * static method. The other kinds run short inline steps: closing a stream, delivering a Lottie
 * result, initializing analytics, showing a toast or collapsing a chat row. A target of the wrong
 * type fails at its cast with a ClassCastException.
 */
package app.dispatch2

import com.airbnb.lottie.LottieTask
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.umeng.commonsdk.UMConfigure
import com.lorvodex.longlink.CallbackAdapter
import com.lorvodex.longlink.ClientInfoAdapter
import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.Listener
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkCallback
import com.lorvodex.longlink.LongLinkClient
import com.lorvodex.longlink.LongLinkManager
import com.lorvodex.longlink.MessageReceiver
import com.lorvodex.longlink.MessageReceiverAdapter
import com.lorvodex.longlink.RemoteStartCommand
import com.lorvodex.longlink.client.IClientInfoProvider
import com.lorvodex.longlink.remote.LongLinkClientManager
import com.lorvodex.longlink.remote.LongLinkProxy
import com.lorvodex.widgets.crop.CropImageActivity
import executors.DefaultExecutors
import logging.Logger2
import lottieutils.IoUtils
import lottieutils.LogUtils
import java.io.InputStream
import kotlin.jvm.internal.Ref

// Kinds 0 to 12 of RunnableDispatcher, which no caller constructs; moved here verbatim (out of the build).
private class RunnableDispatcherKind0To12(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // The when has no else branch, so any kind without a case here, such as 13, returns
        // without doing anything.
        when (kind) {
            0 -> androidx.compose.material.ripple.RippleHostView.a(target as androidx.compose.material.ripple.RippleHostView)
            1 -> androidx.compose.ui.platform.AndroidComposeView.b(target as androidx.compose.ui.platform.AndroidComposeView)
            2 -> androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat.b(target as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat)
            3 -> androidx.compose.ui.text.input.TextInputServiceAndroid.a(target as androidx.compose.ui.text.input.TextInputServiceAndroid)
            // Kind 4 is the one delegating case whose target is a plain list rather than an
            // instance of the class that owns the method.
            4 -> androidx.fragment.app.DefaultSpecialEffectsController.g(target as ArrayList<*>)
            5 -> androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView.a(target as androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView)
            6 -> androidx.room.AutoCloser.b(target as androidx.room.AutoCloser)
            7 -> { val sink = target as InputStream; IoUtils.closeQuietly(sink) }
            // A null result does nothing. A non-null value goes to every success listener.
            // Otherwise the exception goes to every failure listener, or is logged as a warning
            // when there are none. The listener lists are copied before the loop, so a callback
            // that changes the task's list does not disturb it, and the task lock is held
            // throughout.
            8 -> { @Suppress("UNCHECKED_CAST") val task = target as LottieTask<Any>; val result = task.result; if (result != null) { val value = result.value; if (value != null) { synchronized(task) { for (listener in ArrayList(task.successListeners)) { listener.onResult(value) } } } else { val exception = result.exception; synchronized(task) { val listeners = ArrayList(task.failureListeners); if (listeners.isEmpty()) { LogUtils.warning("Lottie encountered an error but no failure listener was added:", exception) } else { for (listener in listeners) { listener.onResult(exception) } } } } } }
            // Kind 9 initializes the Umeng common SDK with the App as context, "release" as
            // channel and the phone device type.
            9 -> { val app = target as App; UMConfigure.init(app, "", "release", UMConfigure.DEVICE_TYPE_PHONE, "") }
            10 -> { val act = target as MainActivity; showCenterToast(act, "") }
            11 -> BackgroundMusicManager.runPendingTask(target as BackgroundMusicManager)
            // This runs only while the message container is attached. It fades the container,
            // shrinks it to 60% and slides it down by 42 times density (126 px at density 3) over
            // 400 ms. If the row is taller than 1 px, it also cancels any earlier height animator
            // and animates the row height down to 1, e.g. 300 to 150 halfway. It rewrites
            // layoutParams on each frame and keeps the animator so a later run can cancel it.
            12 -> { val holder = target as UserInputViewHolder; val b = holder.binding; if (b.messageContainer.isAttachedToWindow) { b.messageContainer.animate().alpha(0f).translationY(42f * holder.density).scaleX(0.6f).scaleY(0.6f).setDuration(400L).setInterpolator(android.view.animation.AccelerateDecelerateInterpolator()).start(); val h = holder.itemView.height; if (h > 1) { holder.animator?.cancel(); holder.animator = null; val ih = h; val animator = android.animation.ValueAnimator.ofInt(ih, 1); animator.duration = 400L; animator.interpolator = android.view.animation.AccelerateDecelerateInterpolator(); animator.addUpdateListener { animation -> val params = holder.itemView.layoutParams; params.height = animation.animatedValue as Int; holder.itemView.layoutParams = params }; animator.start(); holder.animator = animator } } }
        }
    }
}
