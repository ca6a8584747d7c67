/*
 * Wraps the list of review targets sent in one deletion request.
 */
package com.soltarex.somo.feature.history.data.review

import androidx.annotation.Keep

@Keep
data class ReviewDeleteRequest(
    val targets: List<ReviewDeleteTarget>,
)
