/*
 * The recognition-updated event, carrying the latest partial recognized text.
 */
package app.publish

data class RecognitionUpdated(
    val text: String,
  ) : ModeCallback()
