/*
 * Click handler for the conversation back button: it sends a back press through the activity's
 * OnBackPressedDispatcher, then swaps in a slide-to-bottom closing animation.
 */
package app.conversation

import android.app.Activity
import android.os.Build
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationBackAction(
    val activity: ConversationActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
        // Back is dispatched first and the exit animation is overridden afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 the close-type transition override is used; older versions fall back to
            // the deprecated pending-transition call.
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.fade_stay, R.anim.slide_out_to_bottom)
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(R.anim.fade_stay, R.anim.slide_out_to_bottom)
        }
    }
}
