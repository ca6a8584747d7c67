/*
 * Carries the exception that ended a failed load as a loader state.
 */
package app.lane

internal data class Failed(val cause: Exception) : ComponentHolder2
