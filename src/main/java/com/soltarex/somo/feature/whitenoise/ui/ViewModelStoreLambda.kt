/*
 * Returns the activity's viewModelStore when kind is 0 and its defaultViewModelCreationExtras for
 * every other kind, as a no-argument function object.
 */
package com.soltarex.somo.feature.whitenoise.ui

internal class ViewModelStoreLambda(
    val activity: WhiteNoisePlayerActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
