/*
 * Hands out WhiteNoiseSleepSettingsActivity's default ViewModel factory as a no-argument function,
 * read from the activity on each call.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.ViewModelProvider

/** 睡眠设置 Activity 提供 ViewModel Factory。 */
internal class SleepSettingsViewModelFactoryProvider(
    private val activity: WhiteNoiseSleepSettingsActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
