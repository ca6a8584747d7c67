/*
 * Keeps one shared composable lambda that only renders BackgroundMusicButton.
 */
package app.conversation

import androidx.compose.runtime.Composable
import com.soltarex.somo.basework.common.music.BackgroundMusicButton

object MusicButtonLambda {
    val instance: @Composable () -> Unit = @Composable {
        BackgroundMusicButton()
    }
}
