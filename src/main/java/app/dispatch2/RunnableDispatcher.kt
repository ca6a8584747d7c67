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

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
internal class RunnableDispatcher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> androidx.compose.material.ripple.RippleHostView.a(target as androidx.compose.material.ripple.RippleHostView)
            1 -> androidx.compose.ui.platform.AndroidComposeView.b(target as androidx.compose.ui.platform.AndroidComposeView)
            2 -> androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat.b(target as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat)
            3 -> androidx.compose.ui.text.input.TextInputServiceAndroid.a(target as androidx.compose.ui.text.input.TextInputServiceAndroid)
            4 -> androidx.fragment.app.DefaultSpecialEffectsController.g(target as ArrayList<*>)
            5 -> androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView.a(target as androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView)
            6 -> androidx.room.AutoCloser.b(target as androidx.room.AutoCloser)
            7 -> { val sink = target as InputStream; IoUtils.closeQuietly(sink) }
            8 -> { @Suppress("UNCHECKED_CAST") val task = target as LottieTask<Any>; val result = task.result; if (result != null) { val value = result.value; if (value != null) { synchronized(task) { for (listener in ArrayList(task.successListeners)) { listener.onResult(value) } } } else { val exception = result.exception; synchronized(task) { val listeners = ArrayList(task.failureListeners); if (listeners.isEmpty()) { LogUtils.warning("Lottie encountered an error but no failure listener was added:", exception) } else { for (listener in listeners) { listener.onResult(exception) } } } } } }
            9 -> { val app = target as App; UMConfigure.init(app, "", "release", UMConfigure.DEVICE_TYPE_PHONE, "") }
            10 -> { val act = target as MainActivity; showCenterToast(act, "") }
            11 -> BackgroundMusicManager.runPendingTask(target as BackgroundMusicManager)
            12 -> { val holder = target as UserInputViewHolder; val b = holder.binding; if (b.messageContainer.isAttachedToWindow) { b.messageContainer.animate().alpha(0f).translationY(42f * holder.density).scaleX(0.6f).scaleY(0.6f).setDuration(400L).setInterpolator(android.view.animation.AccelerateDecelerateInterpolator()).start(); val h = holder.itemView.height; if (h > 1) { holder.animator?.cancel(); holder.animator = null; val ih = h; val animator = android.animation.ValueAnimator.ofInt(ih, 1); animator.duration = 400L; animator.interpolator = android.view.animation.AccelerateDecelerateInterpolator(); animator.addUpdateListener { animation -> val params = holder.itemView.layoutParams; params.height = animation.animatedValue as Int; holder.itemView.layoutParams = params }; animator.start(); holder.animator = animator } } }
            13 -> { val modal = target as ImagePreviewModalView; modal.stopTryAgain(); modal.editInputView?.enableEditing(); showCenterToast(modal.hostActivity, modal.context.getString(R.string.try_again_submit_failed)) }
            14 -> { val act = target as SolveVelActivity; act.refreshBlurViews() }
            15 -> { val it = target as LongLinkClient; val config = it.config; val executor = config.executor ?: DefaultExecutors.executor; val messageListener = Ref.ObjectRef<MessageReceiver?>(); if (it.messageReceiver != null) { messageListener.element = MessageReceiverAdapter(executor, it) }; val messageAck = Ref.ObjectRef<Listener?>(); val clientInfo = Ref.ObjectRef<IClientInfoProvider?>(); val callback = Ref.ObjectRef<LongLinkCallback?>(); val manager = GlobalContext; if (manager.longLinkConfig.enableClientCallback) { clientInfo.element = ClientInfoAdapter(it); val cb = it.callback; if (cb != null) { callback.element = CallbackAdapter(executor, cb) } }; LongLinkClientManager.clients[config.name] = LongLinkClientManager.ClientEntry(it, messageListener.element, messageAck.element, clientInfo.element, callback.element); if (!LongLinkManager.remoteMode.get()) { if (manager.longLinkConfig.enableClientCallback) { LongLink.start(config.name, it.messageReceiver, null, it.clientInfoProvider, it.callback) } else { LongLink.start(config.name, it.messageReceiver, null, null, null) } } else { Logger2.log("LongLink/" + "LongLinkClient", "client " + config.name + " start"); val task = RemoteStartCommand(it, messageListener, messageAck, clientInfo, callback); LongLinkProxy.post(task) } }
            16 -> { val layout = target as com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout; layout.runPendingAction() }
            // Decodes two strings and hands them to the web view together with the captcha id.
            17 -> { val layout = target as com.lorvodex.tiny.walify.internal.layout.web.WebCaptchaLayout; val webView = layout.webView; val captchaId = layout.captchaId; val iOne = "".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1); val dTwo = "".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1); var keyValue = com.lorvodex.tiny.internal.CipherHolder.cipher.decrypt(iOne, dTwo); keyValue[4] = (keyValue[4] + 32).toByte(); keyValue[2] = (keyValue[2].toInt() xor 22).toByte(); keyValue[1] = (keyValue[1] - 111).toByte(); keyValue[6] = (keyValue[6].toInt() xor 32).toByte(); keyValue[3] = (keyValue[3].toInt() xor 111).toByte(); keyValue[0] = (((keyValue[0].toInt() and 255) ushr 2) or ((keyValue[0].toInt() and 255) shl 6)).toByte(); keyValue[7] = (keyValue[7] - 78).toByte(); keyValue[8] = (((keyValue[8].toInt() and 255) ushr 5) or ((keyValue[8].toInt() and 255) shl 3)).toByte(); keyValue[5] = (keyValue[5].toInt() xor 78).toByte(); var keyValue2 = String(keyValue, java.nio.charset.StandardCharsets.UTF_8); var keyValue3 = com.lorvodex.tiny.internal.CipherHolder.cipher.decrypt("".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1), "".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1)); keyValue3[1] = (((keyValue3[1].toInt() and 255) ushr 5) or ((keyValue3[1].toInt() and 255) shl 3)).toByte(); keyValue3[4] = (keyValue3[4].toInt() xor -123).toByte(); keyValue3[2] = (keyValue3[2] - 46).toByte(); keyValue3[3] = (keyValue3[3] - 88).toByte(); keyValue3[0] = (keyValue3[0].toInt() xor 13).toByte(); var keyValue4 = String(keyValue3, java.nio.charset.StandardCharsets.UTF_8); webView.callHandler(captchaId, keyValue2, keyValue4) }
            18 -> { val act = target as CropImageActivity.ActivityCallback; act.activity.finish() }
            else -> { val pool = target as okhttp3.internal.connection.RealConnectionPool; okhttp3.internal.connection.RealConnectionPool.a(pool) }
        }
    }
}
