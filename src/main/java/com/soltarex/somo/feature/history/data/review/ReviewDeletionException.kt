/*
 * Deletion failure carrying a reason and a refreshRequired flag, false unless set.
 */
package com.soltarex.somo.feature.history.data.review

class ReviewDeletionException(
    val reason: String,
    message: String,
    val refreshRequired: Boolean = false,
) : IllegalStateException(message)
