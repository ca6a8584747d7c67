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
         else -> Unit // kinds 0-14, 16, 17 and the default are constructed by no file in the build; their bodies stand in PostedActionKind0To13.kt, PostedActionKind14.kt, PostedActionKind16.kt, PostedActionKind17.kt, PostedActionKindElse.kt, out of the build
      }
   }
}
