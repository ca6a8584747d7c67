package app.reminder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import com.soltarex.somo.basework.common.music.BackgroundMusicPlaybackEngine
import com.soltarex.somo.basework.common.notification.NotificationPermissionController
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.chat.ui.selection.SelectionSnapshot
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import com.soltarex.somo.feature.push.SmsEntryCoordinator
import com.lorvodex.uploader.api.internal.MixedTokenPermit
import app.compose2.FrameState
import mindfulness.MindfulnessOverlayHost
import app.chat.deletion.DeletionLease
import app.history.bracelet.MindfulnessTimelineItem
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

/**
 * Single-argument callback that forwards to one of several handlers, chosen by [kind],
 * with [target] as the captured receiver.
 */
class DispatchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Wraps a plain no-argument function as kind 25, so the argument passed to invoke is ignored
     * and the function's own result is returned.
     */
    constructor(function: Function0<*>) : this(function, 25)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val target = this.target
        // Each branch casts target and arg to the types it expects, so a kind paired with the
        // wrong objects throws ClassCastException. Any kind outside 0 to 27 falls through to the
        // collection formatter.
        return when (kind) {
            0 -> Unit // kind 0 is constructed nowhere in the build; its body stands in DispatchFunctionKind0.kt, out of the build
            1 -> Unit // kind 1 is constructed nowhere in the build; its body stands in DispatchFunctionKind1.kt, out of the build
            2 -> Unit // kind 2 is constructed nowhere in the build; its body stands in DispatchFunctionKind2.kt, out of the build
            3 -> Unit // kind 3 is constructed nowhere in the build; its body stands in DispatchFunctionKind3.kt, out of the build
            4 -> Unit // kind 4 is constructed nowhere in the build; its body stands in DispatchFunctionKind4.kt, out of the build
            5 -> Unit // kind 5 is constructed nowhere in the build; its body stands in DispatchFunctionKind5.kt, out of the build
            6 -> Unit // kind 6 is constructed nowhere in the build; its body stands in DispatchFunctionKind6.kt, out of the build
            7 -> Unit // kind 7 is constructed nowhere in the build; its body stands in DispatchFunctionKind7.kt, out of the build
            8 -> Unit // kind 8 is constructed nowhere in the build; its body stands in DispatchFunctionKind8.kt, out of the build
            9 -> {
                (target as ImageView).setImageBitmap(arg as Bitmap?)
                Unit
            }
            10 -> Unit // kind 10 is constructed nowhere in the build; its body stands in DispatchFunctionKind10.kt, out of the build
            11 -> Unit // kind 11 is constructed nowhere in the build; its body stands in DispatchFunctionKind11.kt, out of the build
            12 -> {
                (target as SomoToastState).show(arg as String)
                Unit
            }
            13 -> Unit // kind 13 is constructed nowhere in the build; its body stands in DispatchFunctionKind13.kt, out of the build
            14 -> Unit // kind 14 is constructed nowhere in the build; its body stands in DispatchFunctionKind14.kt, out of the build
            15 -> Unit // kind 15 is constructed nowhere in the build; its body stands in DispatchFunctionKind15.kt, out of the build
            16 -> Unit // kind 16 is constructed nowhere in the build; its body stands in DispatchFunctionKind16.kt, out of the build
            17 -> Unit // kind 17 is constructed nowhere in the build; its body stands in DispatchFunctionKind17.kt, out of the build
            18 -> Unit // kind 18 is constructed nowhere in the build; its body stands in DispatchFunctionKind18.kt, out of the build
            19 -> Unit // kind 19 is constructed nowhere in the build; its body stands in DispatchFunctionKind19.kt, out of the build
            20 -> {
                (target as ContentDrawScope).drawContent()
                Unit
            }
            21 -> Unit // kind 21 is constructed nowhere in the build; its body stands in DispatchFunctionKind21.kt, out of the build
            22 -> Unit // kind 22 is constructed nowhere in the build; its body stands in DispatchFunctionKind22.kt, out of the build
            23 -> Unit // kind 23 is constructed nowhere in the build; its body stands in DispatchFunctionKind23.kt, out of the build
            24 -> Unit // kind 24 is constructed nowhere in the build; its body stands in DispatchFunctionKind24.kt, out of the build
            25 -> (target as Function0<*>).invoke()
            26 -> {
                val predicate = target as Function2<Any?, Any?, *>
                val pair = arg as IndexedValue<*>
                // Throws if the predicate returns anything other than a Boolean.
                predicate.invoke(pair.index, pair.value) as Boolean
            }
            27 -> Unit // kind 27 is constructed nowhere in the build; its body stands in DispatchFunctionKind27.kt, out of the build
            // Element formatter for a collection's string form; a self-reference is not expanded.
            else -> if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
        }
    }
}
