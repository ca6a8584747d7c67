/*
 * A BeadAction variant that carries only a target date string.
 */
package app.history.bracelet

data class Makeup(val targetDate: String) : BeadAction()
