package app.music

import android.content.Context
import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope

/**
 * Home's start effect: lets the background music start by itself when the user has not turned
 * it off (BackgroundMusicManager.maybeAutoPlay decides).
 */
@Suppress("FunctionName")
internal fun AutoPlayMusicCoroutine(context: Context): suspend CoroutineScope.() -> Unit = {
    EntryPointAccessors.fromApplication(context.applicationContext, BackgroundMusicEntryPoint::class.java)
        .musicManager()
        .maybeAutoPlay()
}
