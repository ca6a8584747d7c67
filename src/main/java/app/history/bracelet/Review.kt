/*
 * A BeadAction variant keyed by session id; equal ids mean equal actions.
 */
package app.history.bracelet

data class Review(val sessionId: String) : BeadAction()
