/*
 * Ties a voice input to a question id and an answer-opportunity revision.
 */
package app.publish

data class VoiceInputOnboardingContext(
  val questionId: String,
  val answerOpportunityRevision: Long,
)
