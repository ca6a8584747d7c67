/*
 * Groups an account's authorization, generation, optional deletion and auth leases, and the
 * message DAO into one value.
 */
package app.chat2

import app.chat.deletion.DeletionLease
import app.db.insert.MessageDao
import com.soltarex.somo.basework.common.SessionManager

data class ReadOwner(
    val account: String,
    val authorization: String,
    val generation: Long,
    val lease: DeletionLease?,
    val dao: MessageDao,
    val auth: SessionManager.AuthLease?
)
