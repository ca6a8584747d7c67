package app.flow

import android.view.View
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView
import kotlinx.coroutines.flow.update

// Kind 26 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind26 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            26 -> {
                val activity = target as ConversationActivity
                val snapshotSlot = argument as LivePostcardComposerView
                activity.postcardComposerVisible = false
                activity.postcardComposerExpanded = false
                activity.postcardComposerEditing = false
                activity.onBackPressedCallback?.isEnabled = false
                // 8 is View.GONE.
                snapshotSlot.setVisibility(8)
                activity.postcardHideAnimator?.cancel()
                activity.postcardHideAnimator = null

                snapshotSlot.alpha = 1f

                activity.postcardShowAnimator?.cancel()
                activity.postcardShowAnimator = null

                activity.binding.composerContainer.alpha = 1f
                activity.binding.composerContainer.visibility = View.VISIBLE

                activity.composerCallback.update(null)

                activity.messagesAnimator?.cancel()
                activity.messagesAnimator = null

                // The message list is only made visible again when there is at least one message.
                if (activity.messageCount > 0) {
                    activity.binding.messagesRecyclerView.alpha = 1f
                    activity.binding.messagesRecyclerView.visibility = View.VISIBLE
                }

                activity.layoutAnimator?.cancel()
                activity.layoutAnimator = null
                activity.layoutAnimationTarget = null

                // Layout is restored after the layout animator is cancelled and its target
                // cleared, and the greeting runs last.
                activity.restoreLayout(activity.savedLayoutState)

                activity.performGreeting()
                Unit
            }
            else -> Unit
    }
}
