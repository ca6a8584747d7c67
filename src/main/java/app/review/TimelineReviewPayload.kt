/*
 * Holds a list of timeline items together with an initial index.
 */
package app.review

internal data class TimelineReviewPayload(
  val items: List<Any?>,
  val initialIndex: Int,
)
