package app.settings.state

/** The nickname was saved: the editor closes. */
object GoBackEvent : SettingsEffect
