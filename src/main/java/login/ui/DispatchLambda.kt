/*
 * Packs many unrelated single-argument callbacks into one class, where the id given at
 * construction picks the branch of invoke. Each branch casts the untyped argument to the type it
 * expects and returns either Unit or a computed value, so a caller that pairs an id with the wrong
 * argument type gets a ClassCastException. Branch 6 builds its transition from further instances
 * with ids 7, 8 and 12 cast to (Int) -> Int, so those ids must stay integer-to-integer functions.
 * Ids outside 0 to 19 fall through to the last branch, which treats the argument as a String.
 */
package login.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewParent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.whitenoise3.AssetCache
import com.soltarex.somo.basework.common.ui.toast.ToastRunnable

/**
 * Shared single-argument callbacks, selected by [id].
 */
class DispatchLambda(val id: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> {
                p0 as Boolean
                Unit
            }
            // Ids 1 and 2 ignore the scope and always return EnterTransition.None, so the content
            // appears with no enter animation.
            1 -> {
                p0 as AnimatedContentTransitionScope<*>
                EnterTransition.None
            }
            2 -> {
                p0 as AnimatedContentTransitionScope<*>
                EnterTransition.None
            }
            // Only detaches the player from the view; the player object itself is not released in
            // this branch.
            3 -> {
                (p0 as PlayerView).player = null
                Unit
            }
            4 -> {
                p0 as Long
                Unit
            }
            // Returns the parent of the given ViewParent, one level further up the hierarchy.
            5 -> (p0 as ViewParent).parent
            // Horizontal slide whose direction depends on the boolean target state.
            6 -> if ((p0 as AnimatedContentTransitionScope<*>).targetState as Boolean) {
                // On true, the identity offset (id 12) starts the new content one full width to
                // the right, and id 7 moves the old content one width to the left: for a width of
                // 1080 that is +1080 in and -1080 out. The else branch mirrors this.
                slideInHorizontally(initialOffsetX = DispatchLambda(12) as (Int) -> Int) togetherWith
                    slideOutHorizontally(targetOffsetX = DispatchLambda(7) as (Int) -> Int)
            } else {
                slideInHorizontally(initialOffsetX = DispatchLambda(8) as (Int) -> Int) togetherWith
                    slideOutHorizontally(targetOffsetX = DispatchLambda(12) as (Int) -> Int)
            }
            // Ids 7 and 8 both negate the width handed in by the slide functions, so 1080 becomes
            // -1080.
            7 -> -(p0 as Int)
            8 -> -(p0 as Int)
            // Prefixes the text with its length, so "hello" gives "5:hello".
            9 -> {
                val text = p0 as String
                "${text.length}:$text"
            }
            // Masking with 0xff maps the signed byte to 0..255 before formatting, so -1 gives "ff"
            // and 10 is padded to "0a".
            10 -> "%02x".format((p0 as Byte).toInt() and 0xff)
            11 -> Unit // id 11 is constructed nowhere; its body stands in DispatchLambdaKind11.kt, out of the build
            12 -> p0
            13 -> (p0 as Iterable<*>).iterator()
            14 -> Unit // id 14 is constructed nowhere; its body stands in DispatchLambdaKind14.kt, out of the build
            // Returns true only for a null argument.
            15 -> p0 == null
            // Posting to a main-looper Handler runs the runnable on the main thread even when
            // invoked from a background thread, and the call returns before it runs.
            16 -> {
                val function = p0 as Function0<*>
                Handler(Looper.getMainLooper()).post(ToastRunnable(function, 10))
                Unit
            }
            17 -> {
                Log.w("MDF/Bgm", "MediaPlayer operation failed", p0 as Throwable)
                Unit
            }
            18 -> {
                val context = p0 as Context
                // The player is bound to the main looper, so it must be used from the main thread.
                // Decoder fallback lets it try another decoder if the first one fails to
                // initialise. Passing false to setAudioAttributes means the player does not handle
                // audio focus itself.
                ExoPlayer.Builder(context, DefaultRenderersFactory(context).setEnableDecoderFallback(true))
                    .setLooper(Looper.getMainLooper())
                    .setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(2).build(), false)
                    .setUsePlatformDiagnostics(false)
                    .build()
            }
            19 -> {
                val function = p0 as Function0<*>
                Handler(Looper.getMainLooper()).post(ToastRunnable(function, 11))
                Unit
            }
            else -> {
                // Catches every id not listed above, and the argument must be a String.
                AssetCache.intentFlow.tryEmit(p0 as String)
                Unit
            }
        }
    }
}
