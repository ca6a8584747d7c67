/*
 * Names one review target, by type and id, under a scope string.
 */
package com.soltarex.somo.feature.history.data.review

data class ReviewHiddenEntity(
    val scope: String,
    val targetType: String,
    val targetId: String,
)
