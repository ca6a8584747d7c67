/*
 * Runs one action chosen by an integer kind from 14 to 18 against a single target, casting the
 * target to the type that kind expects. Kind 15 is the largest. It registers a long-link client
 * and then starts it, either directly or by posting a command to a proxy, depending on the
 * remote-mode flag. Kind 17 hands two decrypted strings and the captcha id to a captcha web view.
 * The remaining kinds refresh blur views, run a captcha layout's pending action or finish the crop
 * activity.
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

// Kinds 14 to 18 of RunnableDispatcher, which no caller constructs; moved here verbatim (out of the build).
private class RunnableDispatcherKind14To18(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // With no else branch, a kind outside 14 to 18 makes run() return without doing anything.
        when (kind) {
            14 -> { val act = target as SolveVelActivity; act.refreshBlurViews() }
            // The executor comes from the client's config, or from the shared default when the
            // config has none. A message adapter is built only when the client has a receiver. The
            // client-info and callback adapters are built only when enableClientCallback is on,
            // and the callback adapter also needs a non-null callback. The message-ack holder is
            // never filled here, so it stays null. The entry is registered under the config name
            // before any start. Outside remote mode, LongLink.start gets the client's own
            // receiver, plus its provider and callback only when enabled. In remote mode, the
            // start is logged and a RemoteStartCommand holding the Ref holders themselves is
            // posted.
            15 -> { val it = target as LongLinkClient; val config = it.config; val executor = config.executor ?: DefaultExecutors.executor; val messageListener = Ref.ObjectRef<MessageReceiver?>(); if (it.messageReceiver != null) { messageListener.element = MessageReceiverAdapter(executor, it) }; val messageAck = Ref.ObjectRef<Listener?>(); val clientInfo = Ref.ObjectRef<IClientInfoProvider?>(); val callback = Ref.ObjectRef<LongLinkCallback?>(); val manager = GlobalContext; if (manager.longLinkConfig.enableClientCallback) { clientInfo.element = ClientInfoAdapter(it); val cb = it.callback; if (cb != null) { callback.element = CallbackAdapter(executor, cb) } }; LongLinkClientManager.clients[config.name] = LongLinkClientManager.ClientEntry(it, messageListener.element, messageAck.element, clientInfo.element, callback.element); if (!LongLinkManager.remoteMode.get()) { if (manager.longLinkConfig.enableClientCallback) { LongLink.start(config.name, it.messageReceiver, null, it.clientInfoProvider, it.callback) } else { LongLink.start(config.name, it.messageReceiver, null, null, null) } } else { Logger2.log("LongLink/" + "LongLinkClient", "client " + config.name + " start"); val task = RemoteStartCommand(it, messageListener, messageAck, clientInfo, callback); LongLinkProxy.post(task) } }
            // Kind 16 only asks the captcha layout to run its pending action.
            16 -> { val layout = target as com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout; layout.runPendingAction() }
            // Decodes two strings and hands them to the web view together with the captcha id.
            17 -> { val layout = target as com.lorvodex.tiny.walify.internal.layout.web.WebCaptchaLayout; val webView = layout.webView; val captchaId = layout.captchaId; val iOne = "".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1); val dTwo = "".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1); var keyValue = com.lorvodex.tiny.internal.CipherHolder.cipher.decrypt(iOne, dTwo); keyValue[4] = (keyValue[4] + 32).toByte(); keyValue[2] = (keyValue[2].toInt() xor 22).toByte(); keyValue[1] = (keyValue[1] - 111).toByte(); keyValue[6] = (keyValue[6].toInt() xor 32).toByte(); keyValue[3] = (keyValue[3].toInt() xor 111).toByte(); keyValue[0] = (((keyValue[0].toInt() and 255) ushr 2) or ((keyValue[0].toInt() and 255) shl 6)).toByte(); keyValue[7] = (keyValue[7] - 78).toByte(); keyValue[8] = (((keyValue[8].toInt() and 255) ushr 5) or ((keyValue[8].toInt() and 255) shl 3)).toByte(); keyValue[5] = (keyValue[5].toInt() xor 78).toByte(); var keyValue2 = String(keyValue, java.nio.charset.StandardCharsets.UTF_8); var keyValue3 = com.lorvodex.tiny.internal.CipherHolder.cipher.decrypt("".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1), "".toByteArray(java.nio.charset.StandardCharsets.ISO_8859_1)); keyValue3[1] = (((keyValue3[1].toInt() and 255) ushr 5) or ((keyValue3[1].toInt() and 255) shl 3)).toByte(); keyValue3[4] = (keyValue3[4].toInt() xor -123).toByte(); keyValue3[2] = (keyValue3[2] - 46).toByte(); keyValue3[3] = (keyValue3[3] - 88).toByte(); keyValue3[0] = (keyValue3[0].toInt() xor 13).toByte(); var keyValue4 = String(keyValue3, java.nio.charset.StandardCharsets.UTF_8); webView.callHandler(captchaId, keyValue2, keyValue4) }
            // Kind 18 finishes the activity held by the crop callback, which closes that screen.
            18 -> { val act = target as CropImageActivity.ActivityCallback; act.activity.finish() }
        }
    }
}
