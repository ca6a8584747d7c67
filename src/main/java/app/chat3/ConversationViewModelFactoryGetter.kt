/*
 * Hands the activity's default ViewModel provider factory to callers expecting a no-argument
 * function.
 */
package app.chat3

import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationViewModelFactoryGetter(
    val activity: ConversationActivity,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return activity.defaultViewModelProviderFactory
    }
}
