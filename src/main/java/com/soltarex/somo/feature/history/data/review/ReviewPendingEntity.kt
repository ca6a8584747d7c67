/*
 * Pending deletion batch per scope, defaulting to state RETRY, not attempted, no reason, no token
 * hash.
 */
package com.soltarex.somo.feature.history.data.review

data class ReviewPendingEntity(
    val scope: String,
    val batchId: String,
    val targetsJson: String,
    val state: String = "RETRY",
    val reason: String? = null,
    val attempted: Boolean = false,
    val authTokenHash: String? = null,
)
