/*
 * Defines light and dark Material 3 colour schemes from fixed ARGB values, and a composable that
 * wraps its content in MaterialTheme with the light scheme.
 */
package app.compose3

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each on-colour is set to contrast with its base colour so text drawn on it stays readable, and
 * roles left unset keep the Material defaults.
 */
private val lightScheme: ColorScheme = lightColorScheme(
    primary = Color(0xFF6200EE),
    onPrimary = Color.White,
    secondary = Color(0xFF03DAC6),
    onSecondary = Color.Black,
    error = Color(0xFFB00020),
    onError = Color.White
)

private val darkScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFFBB86FC),
    onPrimary = Color.Black,
    secondary = Color(0xFF03DAC6),
    onSecondary = Color.Black,
    error = Color(0xFFCF6679),
    onError = Color.Black
)

@Composable
fun AppTheme(content: @Composable() () -> Unit) {
    MaterialTheme(colorScheme = lightScheme, content = content)
}
