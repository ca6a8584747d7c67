/*
 * Bundles a session's ids, sender, final text and optional motion-template and onboarding data for
 * sending.
 */
package app.publish

data class VoiceInputSendAction(
  val sessionId: String,
  val clientMsgId: String,
  val clientSeqId: Long,
  val userId: String,
  val text: String,
  val motionTemplateVariantId: String?,
  val onboardingContext: VoiceInputOnboardingContext?,
)
