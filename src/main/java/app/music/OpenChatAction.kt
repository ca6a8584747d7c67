/*
 * Starts ConversationActivity from the given context with an entry_mode extra, and serves as the
 * home screen's chat callback.
 */
package app.music

import android.content.Context
import android.content.Intent
import com.soltarex.somo.feature.chat.ui.ConversationActivity

internal class OpenChatAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, ConversationActivity::class.java).apply {
            // The value 1 is passed as is, and ConversationActivity reads it under this key.
            putExtra("entry_mode", 1)
        }
        context.startActivity(intent)
    }
}
