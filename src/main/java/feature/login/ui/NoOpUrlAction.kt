/*
 * Default URL handler that ignores whatever URL it receives.
 */
package feature.login.ui

internal val NoOpUrlAction: (String) -> Unit = {}
