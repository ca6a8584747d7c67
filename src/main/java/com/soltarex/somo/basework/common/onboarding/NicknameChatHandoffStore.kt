/*
 * Holds at most one pending handoff. offer clears older entries, stores the value under a random
 * UUID ticket and removes it on the main thread after 10 seconds. take removes the ticket's entry
 * and returns it only when accountId matches.
 */
package com.soltarex.somo.basework.common.onboarding

import android.os.Handler
import android.os.Looper
import java.util.UUID

internal object NicknameChatHandoffStore {
    const val EXTRA_TICKET = "somo.nickname.visual_handoff"

    private val pending = mutableMapOf<String, NicknameChatHandoff>()

    @Synchronized
    fun offer(value: NicknameChatHandoff): String {
        pending.clear()
        val ticket = UUID.randomUUID().toString()
        pending[ticket] = value
        Handler(Looper.getMainLooper()).postDelayed({ discard(ticket) }, 10_000)
        return ticket
    }

    @Synchronized
    fun take(ticket: String?, accountId: String): NicknameChatHandoff? {
        // A wrong account still consumes the entry, so a second take with the correct account
        // returns null.
        return pending.remove(ticket)?.takeIf { it.accountId == accountId }
    }

    @Synchronized
    fun discard(ticket: String) {
        pending.remove(ticket)
    }
}
