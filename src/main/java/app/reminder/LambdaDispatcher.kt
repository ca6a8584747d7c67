/*
 * Packs many unrelated one-argument callbacks into a single function object: the kind fixed at
 * construction picks a branch, and invoke casts its argument to the type that branch expects.
 * Branches log failures, store pending push entries, configure navigation arguments, build
 * horizontal slide transitions, or forward to session, audio, image-cache, graphics-layer and push
 * handlers. Passing the wrong argument type for a kind throws ClassCastException, and every kind
 * outside 0..28 falls to the else branch, which hands the string to handleEventKey.
 */
package app.reminder

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import com.bumptech.glide.RequestBuilder
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.livephoto.applyDiskCacheAll
import com.soltarex.somo.basework.common.livephoto.applyDiskCacheAllPlayer
import com.soltarex.somo.basework.common.ui.setOffscreenCompositing
import com.soltarex.somo.basework.common.ui.applyBlurRenderEffect
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.push.HmsMessageDispatcher
import com.soltarex.somo.feature.push.PushManager
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService
import java.lang.ref.WeakReference
import java.net.InetAddress

/** 按 [kind] 分派的一组单参数回调。 */
class LambdaDispatcher(private val kind: Int) : (Any?) -> Any? {
    /**
     * Side-effect branches return Unit and the rest return their computed value, so a caller must
     * know which kind it built to use the result.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val e = o as Exception
                SomoLog.w("WhiteNoiseReminder", "更新系统闹钟失败: $e")
                Unit
            }
            // Yields the throwable's cause, which is null when it has none.
            1 -> (o as Throwable).cause
            // True once the referent has been cleared.
            2 -> (o as WeakReference<*>).get() == null
            3 -> {
                val s = o as String
                SomoKV.putString("greeting_push_pending_entries", s)
                Unit
            }
            // Enters from the right: returning the full width as the initial offset starts the
            // content one width away, then slides it in over 300 ms.
            4 -> slideInHorizontally(animationSpec = tween(300), initialOffsetX = { it })
            // Exits to the right by the full width over 300 ms.
            5 -> slideOutHorizontally(animationSpec = tween(300), targetOffsetX = { it })
            6 -> {
                (o as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            // Returns the argument unchanged; any non-Int value throws.
            7 -> o as Int
            8 -> {
                (o as NavArgumentBuilder).type = NavType.LongType
                Unit
            }
            9 -> {
                (o as NavArgumentBuilder).type = NavType.LongType
                Unit
            }
            // Setting an empty default makes these string arguments optional in the route.
            10, 11, 13, 14 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
            12 -> {
                val builder = o as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 0
                Unit
            }
            // Encodes a flag as text, so true gives "1" and false gives "0".
            15 -> if (o as Boolean) "1" else "0"
            16 -> {
                val s = o as String
                SomoKV.putString("personalized_push_pending_entry", s)
                Unit
            }
            17 -> SessionManager.parseSessionValue(o as String)
            18 -> SessionManager.parseSessionKey(o as String)
            19 -> SomoAudioBus.onAudioEvent(o as Int)
            20 -> applyDiskCacheAll(o as RequestBuilder<*>)
            21 -> applyDiskCacheAllPlayer(o as RequestBuilder<*>)
            22 -> applyBlurRenderEffect(o as GraphicsLayerScope)
            23 -> setOffscreenCompositing(o as GraphicsLayerScope)
            // Formats the byte as two lowercase hex digits with zero padding: 10 gives "0a", and
            // -1 is treated as unsigned and gives "ff".
            24 -> String.format("%02x", o as Byte)
            // Falls back to "?" when the address has no textual form.
            25 -> (o as InetAddress).hostAddress ?: "?"
            26 -> HmsMessageDispatcher.onDispatchFailure(o as Exception)
            27 -> PushManager.onPushError(o as Throwable)
            28 -> RetentionTouchEventService.handleTouchEvent(o as String)
            else -> RetentionTouchEventService.handleEventKey(o as String)
        }
    }
}
