/*
 * A timer request: a revision number plus an optional length in seconds.
 */
package app.whitenoise3

internal data class TimerIntent(
    val revision: Long,
    val seconds: Int?,
)
