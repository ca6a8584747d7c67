/*
 * Three login-screen actions on the view model's uiState, chosen by id. Id 0 accepts the agreement
 * and logs in, id 1 dismisses the agreement dialog, and any other id records a click and then
 * either logs in or shows the agreement dialog. Every state change uses a compare-and-set retry
 * loop, so an update made between reading and writing is retried rather than overwritten.
 */
package login.ui

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel

/**
 * Agreement and one-click login actions of the login screen, selected by [id].
 */
class OneClickLoginAction(
    val viewModel: OneClickLoginViewModel,
    val id: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (id) {
            0 -> {
                val uiState = viewModel.uiState
                // State is committed before onOneClickLogin runs, so the box is already checked
                // and the dialog closed when login starts.
                do {
                    val value = uiState.value
                    val oneClickLoginUiStateCopy = value.copy(isAgreementChecked = true, showAgreementDialog = false)
                } while (!uiState.compareAndSet(value, oneClickLoginUiStateCopy))
                viewModel.onOneClickLogin()
            }
            1 -> {
                val uiState = viewModel.uiState
                do {
                    val value = uiState.value
                    val oneClickLoginUiStateCopy = value.copy(showAgreementDialog = false)
                } while (!uiState.compareAndSet(value, oneClickLoginUiStateCopy))
            }
            else -> {
                UbaTracker.trackClick(115457, "login_page", "main_one_click_login_btn")
                val uiState = viewModel.uiState
                // Read once without compare-and-set. If the agreement is unchecked, the dialog is
                // raised instead of starting the login.
                if (uiState.value.isAgreementChecked) {
                    viewModel.onOneClickLogin()
                } else {
                    do {
                        val value = uiState.value
                        val oneClickLoginUiStateCopy = value.copy(showAgreementDialog = true)
                    } while (!uiState.compareAndSet(value, oneClickLoginUiStateCopy))
                }
            }
        }
    }
}
