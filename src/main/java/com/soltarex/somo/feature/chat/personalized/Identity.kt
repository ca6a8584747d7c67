/*
 * Immutable bundle of an account's credentials, scope, epoch, session auth lease and optional
 * deletion lease.
 */
package com.soltarex.somo.feature.chat.personalized

import app.chat.deletion.DeletionLease
import com.soltarex.somo.basework.common.SessionManager

data class Identity(
    val account: String,
    val token: String,
    val scope: String,
    val epoch: Long,
    val auth: SessionManager.AuthLease,
    val deletionLease: DeletionLease?
)
