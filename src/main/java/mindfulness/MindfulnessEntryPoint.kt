package mindfulness

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point of the practice overlay into the app graph; the overlay takes its collaborators
 * from its host activity, so nothing is read through it yet.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MindfulnessEntryPoint
