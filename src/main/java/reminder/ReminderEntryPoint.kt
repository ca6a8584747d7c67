package reminder

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point through which reminder actions reach the app's singleton graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ReminderEntryPoint
