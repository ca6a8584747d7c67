package focussync

import app.analytics.FocusedDaysStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Carries an increase of the focused days into the mindfulness component messages of the
 * signed-in user, so the cards in the chat show the new count. GreetingSideEffect calls it with
 * the delta that FocusedDaysStore reported.
 */
class FocusSyncUseCase(
    private val source: MindfulnessSource2,
    private val focusedDaysStore: FocusedDaysStore,
) {

    /**
     * Adds deltaSessionDays to the focusedDays of every stored component payload that carries one.
     * Payloads without focusedDays, or that are no JSON object, stay as they are. Returns the
     * number of messages rewritten.
     */
    suspend fun addFocusedSessionDays(scope: CoroutineScope, deltaSessionDays: Int): Int {
        if (deltaSessionDays == 0) return 0
        val accountId = focusedDaysStore.session.userId
        if (accountId.isBlank()) return 0
        var updated = 0
        for (summary in source.loadMindfulnessMessages(accountId)) {
            scope.coroutineContext.ensureActive()
            val json = parseObject(summary.payload) ?: continue
            val days = json.get(KEY_FOCUSED_DAYS)
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                ?.asInt ?: continue
            json.addProperty(KEY_FOCUSED_DAYS, (days + deltaSessionDays).coerceAtLeast(0))
            source.syncMindfulnessMessage(accountId, summary.conversationId, json.toString(), persistState = false)
            updated++
        }
        return updated
    }

    private fun parseObject(payload: String?): JsonObject? {
        if (payload.isNullOrBlank()) return null
        return runCatching { JsonParser.parseString(payload) }.getOrNull()
            ?.takeIf { it.isJsonObject }?.asJsonObject
    }

    private companion object {
        const val KEY_FOCUSED_DAYS = "focusedDays"
    }
}
