package androidx.media3.exoplayer.video

import android.app.Activity
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.mindfulness.ui.BackgroundImageController
import com.lorvodex.redplayercore.FadeOutEndAction

/**
 * Runs one of several posted actions, selected by [kind], on the three captured values.
 */
class PostedAction(
   val first: Any?,
   val second: Any?,
   val third: Any?,
   val kind: Int
): Runnable {
   /**
    * Each branch casts first, second and third to the types it expects, so a mismatch between kind
    * and the captured values throws ClassCastException only when the task runs, not when it is
    * posted.
    */
   override fun run() {
      when(this.kind) {
         // Cases 0, 10, 12 and 13 hand captured listener events to their dispatchers on the thread
         // that runs this task.
         15 -> {
            val activity = this.first as Activity
            val controller = this.second as BackgroundImageController
            val oldImage = this.third as ImageView?
            if (!activity.isFinishing && !activity.isDestroyed && !controller.destroyed && oldImage != null) {
               // Fades the old image to fully transparent over 1000 ms. The end action runs only
               // if the animation finishes.
               oldImage.animate()?.alpha(0.0F)?.setDuration(1000L)?.setInterpolator(DecelerateInterpolator())?.withEndAction(FadeOutEndAction(oldImage, 16))?.start()
            }
         }
         else -> Unit // kinds 0-14, 16, 17 and the default are constructed by no file in the build; their bodies stand in g_2Kind0To13.kt, g_2Kind14.kt, g_2Kind16.kt, g_2Kind17.kt, g_2KindElse.kt, out of the build
      }
   }
}
