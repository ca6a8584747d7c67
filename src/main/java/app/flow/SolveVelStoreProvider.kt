/*
 * Gives the activity's ViewModelStore for index 0, and its default view-model creation extras for
 * any other index.
 */
package app.flow

import com.soltarex.somo.feature.history.ui.SolveVelActivity

class SolveVelStoreProvider(
    private val activity: SolveVelActivity,
    private val providerIndex: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (providerIndex) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
