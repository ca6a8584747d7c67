package app.greeting

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.home.model.GreetingMessageDto

/**
 * Keeps, per signed-in user, the greeting messages of the last preload and the boundary: the id of
 * the first greeting message, from where the chat shows them (DI case 39). HomeDataPreloader
 * refreshes both when it delivers a greeting and resets the boundary on a new day.
 */
class FollowUpDispatcher(private val sessionManager: SessionManager) {
    private val kv by lazy { XhsKV.f(KV_NAME) }
    private val gson = Gson()

    fun refreshMessages(messages: List<GreetingMessageDto>) {
        kv.putString(key(KEY_MESSAGES), gson.toJson(messages))
    }

    fun refreshBoundary(messageId: String) {
        kv.putString(key(KEY_BOUNDARY), messageId)
    }

    fun resetBoundary() {
        kv.putString(key(KEY_BOUNDARY), "")
    }

    /** The greeting messages of the last preload, or none. */
    fun messages(): List<GreetingMessageDto> {
        val json = kv.getString(key(KEY_MESSAGES), "")
        if (json.isNullOrEmpty()) return emptyList()
        return runCatching {
            gson.fromJson<List<GreetingMessageDto>>(json, object : TypeToken<List<GreetingMessageDto>>() {}.type)
        }.getOrNull().orEmpty()
    }

    /** The id of the first greeting message, or null after a reset. */
    fun boundaryId(): String? = kv.getString(key(KEY_BOUNDARY), "")?.takeIf { it.isNotEmpty() }

    private fun key(name: String): String = name + "_" + sessionManager.userId

    companion object {
        private const val KV_NAME = "somo_greeting_followup"
        private const val KEY_MESSAGES = "greeting_messages"
        private const val KEY_BOUNDARY = "greeting_boundary"
    }
}
