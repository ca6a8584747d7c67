/*
 * Immutable value grouping a title, subtitle and action string that are passed and compared
 * together as one unit.
 */
package com.soltarex.somo.feature.whitenoise.ui

data class HomeBubbleCopy(
    val title: String,
    val subtitle: String,
    val action: String
)
