/*
 * Bundles four font families so the widget setup composables share one typography set.
 */
package app.mindfulness.widgetsetup

import androidx.compose.ui.text.font.FontFamily

data class WidgetSetupFonts(
    val regular: FontFamily,
    val medium: FontFamily,
    val semibold: FontFamily,
    val numeric: FontFamily,
)
