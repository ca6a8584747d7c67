package feature.login.ui

/** No-op lambda used as the default agree action. */
internal val NoOpAction: () -> Unit = {}
