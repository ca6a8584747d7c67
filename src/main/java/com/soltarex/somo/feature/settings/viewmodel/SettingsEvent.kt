/*
 * Events a settings view model emits: toast text, completion, or logout.
 */
package com.soltarex.somo.feature.settings.viewmodel

sealed class SettingsEvent {

    data class ShowToast(
        val message: String
    ) : SettingsEvent()

    object Done : SettingsEvent()

    object LoggedOut : SettingsEvent()

}
