/*
 * Holds one mindfulness session as immutable data; only the first five fields must be passed,
 * while the rest default to null or an empty list.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
data class MindfulnessSession(
    val sessionId: String,
    val status: MindfulnessSessionStatus?,
    val targetDate: String?,
    val progressStep: MindfulnessStep?,
    val progressPercent: Int?,
    val source: String? = null,
    val timeZone: String? = null,
    val h5Url: String? = null,
    val preloadUrl: String? = null,
    val selectedWishText: String? = null,
    val resultSnapshotJson: String? = null,
    val focusedDays: Int? = null,
    val preloadResourceUrls: List<String> = emptyList(),
    val customWishEnabled: Boolean? = null,
    val selectedWishSource: String? = null,
)
