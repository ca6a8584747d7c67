package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * App 主题根组件。
 *
 * 使用 [lightColorScheme] / [darkColorScheme] 构建配色方案，通过 [MaterialTheme] 提供。
 */

// 亮色配色方案
private val lightScheme: ColorScheme = lightColorScheme(
    // Primary Color Palette
    primary = Color(0xFF6200EE),
    onPrimary = Color.White,

    // Secondary Color Palette
    secondary = Color(0xFF03DAC6),
    onSecondary = Color.Black,

    // Error Colors
    error = Color(0xFFB00020),
    onError = Color.White,
)

// 暗色配色方案
private val darkScheme: ColorScheme = darkColorScheme(
    // Primary Color Palette
    primary = Color(0xFFBB86FC),
    onPrimary = Color.Black,

    // Secondary Color Palette
    secondary = Color(0xFF03DAC6),
    onSecondary = Color.Black,

    // Error Colors
    error = Color(0xFFCF6679),
    onError = Color.Black,
)

/**
 * 应用 Material3 主题入口。
 *
 * @param darkTheme 是否启用暗色模式，默认关闭
 * @param content 业务内容插槽
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Dark colors are used only when the caller passes true; the default is light.
    val colorScheme = if (darkTheme) darkScheme else lightScheme

    // Colors not set in the chosen scheme keep the Material3 defaults of lightColorScheme or
    // darkColorScheme.
    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
