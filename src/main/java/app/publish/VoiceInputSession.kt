/*
 * An immutable snapshot of a voice-input session; the store replaces it with copies on each state
 * change.
 */
package app.publish

data class VoiceInputSession(
    val id: String,
    val clientMsgId: String,
    val clientSeqId: Long,
    val userId: String,
    val startTime: Long,
    val sequence: Long,
    val state: PublishState,
    val rawText: String,
    val polishedText: String?,
    val motionTemplateVariantId: String?,
    val onboardingContext: VoiceInputOnboardingContext?,
  ) {
    /**
     * Uses the trimmed polishedText unless it is null or blank, then the trimmed rawText;
     * polishedText "  " with rawText " hi " gives "hi".
     */
    val displayText: String
      get() = polishedText?.trim()?.ifEmpty { null } ?: rawText.trim()
  }
