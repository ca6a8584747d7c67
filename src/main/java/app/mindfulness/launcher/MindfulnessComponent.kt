package app.mindfulness.launcher

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Reaches the app's one [MindfulnessLauncher] from places outside injection (chat cards, deep
 * links, home actions).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MindfulnessComponent {
    fun mindfulnessLauncher(): MindfulnessLauncher

    fun launcher(): MindfulnessLauncher = mindfulnessLauncher()
}
