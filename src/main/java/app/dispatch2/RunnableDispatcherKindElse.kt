/*
 * Runs a single fallback action: run() casts the target to OkHttp's RealConnectionPool and passes
 * it to a static method on that class.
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

// The default kind (outside 0..18) of RunnableDispatcher, which no caller constructs; moved here verbatim (out of the build).
private class RunnableDispatcherKindElse(private val target: Any, private val kind: Int) : Runnable {
    /**
     * Nothing is caught here, so an exception from the cast or the pool call reaches whatever
     * executes this runnable.
     */
    override fun run() {
        // Because else matches every value, including negative and out-of-range kinds, the outcome
        // depends only on the target. A target that is not a RealConnectionPool throws
        // ClassCastException at the cast.
        when (kind) {
            else -> { val pool = target as okhttp3.internal.connection.RealConnectionPool; okhttp3.internal.connection.RealConnectionPool.a(pool) }
        }
    }
}
