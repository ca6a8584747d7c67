package app.privarex

import com.soltarex.somo.basework.common.SessionManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the home-screen widgets take from the app graph; widgets run outside any activity, so they
 * reach it through the application.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    fun sessionManager(): SessionManager
}
