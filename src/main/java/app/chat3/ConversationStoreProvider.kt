/*
 * Returns the activity's ViewModelStore for kinds 0 and 2, and its default CreationExtras for any
 * other kind, through a no-argument function returning Any.
 */
package app.chat3

import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ConversationStoreProvider(
    private val activity: ConversationActivity,
    private val kind: Int,
) : () -> Any {
    override operator fun invoke(): Any = when (kind) {
    0 -> activity.viewModelStore
    1 -> activity.defaultViewModelCreationExtras
    2 -> activity.viewModelStore
    else -> activity.defaultViewModelCreationExtras
}
}
