package app.privarex

import app.mindfulness.config.MindfulnessConfigStore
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

    /** The practice repository; the PrivaRex widget opens its session and reports its steps there. */
    fun mindfulnessConfigStore(): MindfulnessConfigStore
}
