package app.history.bracelet

/**
 * The bead of today: a tap starts today's practice.
 */
object EmotionBraceletViewTracker : BeadAction()
