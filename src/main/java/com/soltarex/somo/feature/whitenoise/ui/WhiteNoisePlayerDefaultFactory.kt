/*
 * When invoked, returns the player activity's default ViewModelProvider.Factory, which makes the
 * lookup deferrable as a Function0.
 */
package com.soltarex.somo.feature.whitenoise.ui

class WhiteNoisePlayerDefaultFactory(val activity: WhiteNoisePlayerActivity) :
    Function0<androidx.lifecycle.ViewModelProvider.Factory> {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
