/*
 * Records which scene played over which time range. onSceneChanged closes the previous scene's
 * open segment as a span and opens a new one. snapshot adds the still-open segment up to now
 * without closing it.
 */
package app.publish

import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlayedSceneSpan

class WhiteNoisePlayedSceneRecorder {
  private var segmentStart = 0L
  private val spans = ArrayList<WhiteNoisePlayedSceneSpan>()
  private var currentSceneId: String? = null

  fun onSceneChanged(
    timestamp: Long,
    sceneId: String?,
  ) {
    // Never move the segment start backwards.
    val at = maxOf(timestamp, segmentStart)
    if (currentSceneId == sceneId) return
    val previous = currentSceneId
    // Zero-length segments are dropped. A change at 100 followed by another at 100 adds no span.
    if (previous != null && at > segmentStart) {
      spans.add(WhiteNoisePlayedSceneSpan(previous, segmentStart, at))
    }
    currentSceneId = sceneId
    segmentStart = at
  }

  fun snapshot(now: Long): List<WhiteNoisePlayedSceneSpan> =
    buildList {
      addAll(spans)
      val scene = currentSceneId
      if (scene != null && now > segmentStart) {
        add(WhiteNoisePlayedSceneSpan(scene, segmentStart, now))
      }
    }
}
