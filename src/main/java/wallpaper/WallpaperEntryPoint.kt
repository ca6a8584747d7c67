package wallpaper

import com.soltarex.somo.basework.common.SessionManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point through which the wallpaper cache keys reach the signed-in account.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WallpaperEntryPoint {
    fun sessionManager(): SessionManager
}
