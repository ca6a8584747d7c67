package app.settings.state

/** The server agreed to delete the account and local data is cleared. */
object ConfirmEvent : AccountEffectState
