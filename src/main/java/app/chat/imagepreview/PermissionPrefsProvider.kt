/*
 * Returns the modal's private permission preferences file, opened through the application context.
 * Each call asks for the same named file.
 */
package app.chat.imagepreview

import android.content.Context
import android.content.SharedPreferences
import com.soltarex.somo.feature.chat.ui.ConversationActivity

internal class PermissionPrefsProvider(activity: ConversationActivity) : () -> SharedPreferences {
    private val context: Context = activity

    override fun invoke(): SharedPreferences {
        return context.applicationContext.getSharedPreferences(
            "somo_modal_perm_prefs",
            Context.MODE_PRIVATE
        )
    }
}
