package app.history.bracelet

/**
 * What a tap on a bead of the bracelet does (MindfulnessBeadModel.action): [Review] opens a
 * finished session's result, [Makeup] starts a make-up practice for a past day,
 * [EmotionBraceletViewTracker] starts today's practice, [AllFilterHolder] marks a day whose
 * make-up is closed (a tap only explains that), [MindfulnessFilterHolder] a day with nothing to do.
 */
abstract class BeadAction
