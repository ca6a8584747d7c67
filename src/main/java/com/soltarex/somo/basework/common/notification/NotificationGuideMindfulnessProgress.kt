/*
 * Pairs a user's earliest and latest recorded session completions.
 */
package com.soltarex.somo.basework.common.notification

data class NotificationGuideMindfulnessProgress(
    val firstCompletion: NotificationGuideCompletion,
    val lastCompletion: NotificationGuideCompletion
)
