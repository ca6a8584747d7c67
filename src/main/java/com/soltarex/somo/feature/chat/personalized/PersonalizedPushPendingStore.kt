/*
 * Keeps pending personalized push requests as one JSON list in private shared preferences. Public
 * methods are synchronized, and each one rereads and revalidates the whole list. Changes are
 * written back whole through persist, so replaceIfSame and markConfirmed act as compare-and-set
 * steps.
 */
package com.soltarex.somo.feature.chat.personalized

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PersonalizedPushPendingStore(
    context: Context,
) {
    private val prefs = context.getSharedPreferences("somo_personalized_push_clicks", Context.MODE_PRIVATE)
    private val gson = Gson()
    private var persisting = false

    @Synchronized
    fun getRequests(): List<PendingPersonalizedPush> {
        // No stored list yet reads as empty; a stored JSON null fails requireNotNull and any
        // invalid entry fails require, and both throw.
        val raw = prefs.getString(KEY_REQUESTS, null) ?: return emptyList()
        val checkedContent = requireNotNull(
            gson.fromJson<List<PendingPersonalizedPush>>(
                raw,
                object : TypeToken<List<PendingPersonalizedPush>>() {}.type,
            ),
        )
        require(
            checkedContent.all(::isValid),
        )
        return checkedContent
    }

    /**
     * Drops any entry with the same key and appends the new one, so an updated request moves to
     * the end of the list.
     */
    @Synchronized
    fun upsert(request: PendingPersonalizedPush): Unit = persist(
        ArrayList(
            getRequests().filter { it.key != request.key } + request,
        ),
    )

    /**
     * Replaces the stored request only if the one currently stored under the replacement's key
     * still equals the given snapshot.
     */
    @Synchronized
    fun replaceIfSame(initialSnapshot: PendingPersonalizedPush?, replacement: PendingPersonalizedPush): Boolean {
        val currentInMemory = getRequests().find { it.key == replacement.key }
        // Compares by data-class equality on every field; a null snapshot succeeds only while no
        // entry has this key.
        return if (currentInMemory == initialSnapshot) {
            upsert(replacement)
            true
        } else {
            false
        }
    }

    @Synchronized
    fun markConfirmed(request: PendingPersonalizedPush): Boolean {
        val current = getRequests().firstOrNull { it.key == request.key } ?: return false
        val operationId = request.operationId ?: return false
        if (current.operationId != operationId || current.status != PendingPersonalizedPush.ACTIVE) return false
        // Reached only when the caller holds the stored non-null operationId and the request is
        // still ACTIVE; confirmation is ORed in, so it is never cleared.
        upsert(current.copy(confirmed = current.confirmed || request.confirmed))
        return true
    }

    private fun persist(requests: List<PendingPersonalizedPush>) {
        persisting = true
        // commit writes synchronously and returns false on failure, which check turns into an
        // IllegalStateException.
        check(prefs.edit().putString(KEY_REQUESTS, gson.toJson(requests)).commit()) {
            "Unable to persist personalized push request"
        }
        persisting = false
    }

    private companion object {
        const val KEY_REQUESTS = "requests"
    }

    private fun isValid(request: PendingPersonalizedPush): Boolean =
        !request.link.userId.isNullOrBlank() &&
            !request.link.pushId.isNullOrBlank() &&
            !request.link.messageId.isNullOrBlank() &&
            !request.clientMsgId.isNullOrBlank() &&
            request.clientMsgId.length <= 64 &&
            !request.scope.isNullOrBlank() &&
            !request.sessionFingerprint.isNullOrBlank() &&
            request.attempts in 0..3 &&
            request.status in listOf(
                PendingPersonalizedPush.ACTIVE,
                PendingPersonalizedPush.STOPPED,
                PendingPersonalizedPush.COMPLETE
            )
}
