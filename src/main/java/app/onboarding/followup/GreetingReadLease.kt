/*
 * Carries chat, peer and greeting identifiers, an optional read time, auth lease, session and
 * mark-read flag; toString hides every field.
 */
package app.onboarding.followup

import com.soltarex.somo.basework.common.SessionManager
import app.chat.deletion.DeletionLease

data class GreetingReadLease(
    val chatId: String,
    val peerId: String,
    val greetingId: String,
    val readAt: Long?,
    val authLease: SessionManager.AuthLease?,
    val session: DeletionLease?,
    val markRead: Boolean,
) {
    override fun toString(): String = "GreetingReadLease(redacted)"
}
