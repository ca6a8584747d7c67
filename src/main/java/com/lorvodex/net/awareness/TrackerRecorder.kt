/*
 * Keeps a bounded list of recent call trackers, evicting the oldest first once the limit is
 * passed.
 */
package com.lorvodex.net.awareness

import com.lorvodex.net.awareness.entities.RecorderConfig
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import java.util.concurrent.CopyOnWriteArrayList

class TrackerRecorder(private val recorderConfig: RecorderConfig) {
  private val trackers: CopyOnWriteArrayList<SkynetXhsNetOkhttpTracker> by lazy {
    CopyOnWriteArrayList<SkynetXhsNetOkhttpTracker>()
  }

  fun put(tracker: SkynetXhsNetOkhttpTracker) {
    // The check lets the list reach count + 1. With count 2, the third put grows it to 3, and each
    // later put removes the oldest, so the size stays 3.
    if (trackers.size <= recorderConfig.count) {
      trackers.add(tracker)
    } else {
      if (trackers.isNotEmpty()) {
        trackers.removeAt(0)
      }
      trackers.add(tracker)
    }
  }

  /**
   * Returns the live list, which runTaskByMakeDecision copies with addAll.
   */
  fun trackers(): List<SkynetXhsNetOkhttpTracker> {
    return trackers
  }

}
