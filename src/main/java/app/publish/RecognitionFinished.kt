/*
 * The recognition-finished event, carrying the final raw recognized text.
 */
package app.publish

data class RecognitionFinished(
    val rawText: String,
  ) : ModeCallback()
