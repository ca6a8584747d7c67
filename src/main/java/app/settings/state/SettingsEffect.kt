package app.settings.state

/** One-shot signals of the settings page. */
sealed interface SettingsEffect {

    data class ShowToast(val message: String) : SettingsEffect

    /** Logged out: the page leaves for the login flow. */
    object NavigateToLogin : SettingsEffect
}
