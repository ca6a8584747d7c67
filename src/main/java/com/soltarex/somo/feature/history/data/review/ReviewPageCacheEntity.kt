/*
 * Pairs a scope string with page content kept as raw JSON text.
 */
package com.soltarex.somo.feature.history.data.review

data class ReviewPageCacheEntity(
    val scope: String,
    val json: String,
)
