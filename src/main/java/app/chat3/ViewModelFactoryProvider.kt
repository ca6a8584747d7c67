/*
 * Returns the activity's default ViewModelProvider.Factory on each call, as a function object that
 * works wherever a factory producer is expected.
 */
package app.chat3

import androidx.lifecycle.ViewModelProvider
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ViewModelFactoryProvider(
    private val activity: ConversationActivity,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
