/*
 * Groups the three text styles of a home bubble.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.text.TextStyle

internal data class HomeBubbleStyles(
    val title: TextStyle,
    val subtitle: TextStyle,
    val action: TextStyle,
)
