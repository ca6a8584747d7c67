/*
 * Hands out WhiteNoiseActivity's default ViewModel factory as a no-argument function, reading it
 * from the activity on each call.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.ViewModelProvider

/** Activity 提供 ViewModel Factory。 */
internal class ActivityViewModelFactoryProvider(
    private val activity: WhiteNoiseActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
