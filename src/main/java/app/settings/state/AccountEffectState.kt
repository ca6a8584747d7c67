package app.settings.state

/** One-shot signals of the account and agreements page. */
sealed interface AccountEffectState
