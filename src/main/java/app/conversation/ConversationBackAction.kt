package app.conversation

import android.os.Build
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationBackAction(
    val activity: ConversationActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
        // Back is dispatched first and the exit animation is overridden afterwards. On API 34+,
        // type 1 is the close transition.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(1, R.anim.fade_stay, R.anim.slide_out_to_bottom)
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(R.anim.fade_stay, R.anim.slide_out_to_bottom)
        }
    }
}
