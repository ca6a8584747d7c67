/*
 * Keeps a JSON list of follow-up receipts, each tying an environment and account to a set of
 * exactly three message ids, behind injectable read and write functions; the Context constructor
 * binds them to a private SharedPreferences entry. The list is parsed once at construction,
 * dropping blank, malformed and duplicate entries, and falls back to empty on any failure.
 * enqueue, pending and acknowledge are synchronized on the instance, and the two mutators build a
 * new list and adopt it only after the write reports success.
 */
package com.soltarex.somo.feature.push.retention

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson

internal class OnboardingFollowupDisplayStore(
    read: () -> String?,
    private val write: (String) -> Boolean,
) {
    /**
     * Uses commit rather than apply so the write returns a real success flag, which commit() below
     * needs before it updates the in-memory list.
     */
    constructor(context: Context) : this(
        read = { loadReceiptsJson(context) },
        write = {
            context.getSharedPreferences(
                PREFERENCES,
                Context.MODE_PRIVATE,
            ).edit().putString(KEY, it).commit()
        },
    )

    private val gson = Gson()
    /**
     * A null read, as when nothing was stored yet, makes Gson return null, which orEmpty turns
     * into an empty list.
     */
    private var receipts = runCatching {
        gson.fromJson(read(), Array<Receipt>::class.java).orEmpty()
            .filter { !it.environment.isNullOrBlank() }
            .filter { !it.accountId.isNullOrBlank() }
            .filter { it.messageIds.validIds() }
            .distinctBy { it.identity() }
    }.getOrDefault(emptyList())

    @Synchronized
    internal fun enqueue(
        environment: String,
        accountId: String,
        messageIds: List<String>,
    ): Boolean {
        if (environment.isBlank() || accountId.isBlank()
            || !messageIds.validIds()
        ) return false
        val item = Receipt(environment, accountId, messageIds.toList())
        // The same ids in another order count as a duplicate, e.g. [a, b, c] after [c, a, b], and
        // return true without writing.
        if (receipts.any { it.identity() == item.identity() }) return true
        return commit(receipts + item)
    }

    @Synchronized
    internal fun pending(
        environment: String?,
        accountId: String?,
    ) = receipts.filter {
        !it.acknowledged && it.environment == environment && it.accountId == accountId
    }

    @Synchronized
    internal fun acknowledge(receipt: Receipt): Boolean {
        val id = receipt.identity()
        return commit(receipts.map {
            if (it.identity() == id) it.copy(acknowledged = true) else it
        })
    }

    private fun commit(updated: List<Receipt>): Boolean {
        // An exception thrown by write counts as a failed write and leaves the in-memory list
        // untouched.
        if (runCatching { write(gson.toJson(updated)) }.getOrDefault(false)) {
            receipts = updated
            return true
        }
        return false
    }

    @Keep
    data class Receipt(
        val environment: String,
        val accountId: String,
        val messageIds: List<String>,
        val acknowledged: Boolean = false,
    ) {
        // Key that ignores the order of the message ids.
        fun identity(): String = Gson().toJson(
            listOf(environment, accountId) + messageIds.sorted()
        )
    }

    companion object {
        private const val PREFERENCES = "somo_onboarding_followup_display"
        private const val KEY = "receipts"

        /** The stored receipts JSON, or null when nothing was written yet. */
        @JvmStatic
        fun loadReceiptsJson(context: Context): String? =
            context.getSharedPreferences(
                PREFERENCES,
                Context.MODE_PRIVATE,
            ).getString(KEY, null)

        // Exactly three distinct, non-blank ids.
        fun List<String?>?.validIds() =
            this != null && size == 3 && all { !it.isNullOrBlank() } && toSet().size == 3
    }
}
