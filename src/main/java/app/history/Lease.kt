/*
 * Pairs a session auth lease with the storage scope it covers.
 */
package app.history

import com.soltarex.somo.basework.common.SessionManager

internal data class Lease(
    val auth: SessionManager.AuthLease,
    val scope: String,
)
