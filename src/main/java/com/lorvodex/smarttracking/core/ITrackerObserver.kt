/*
 * Callback that receives each tracked Envelope, possibly null, from TrackerObserverManager.
 */
package com.lorvodex.smarttracking.core

import app.envelope.Envelope

interface ITrackerObserver {
    fun onTrack(trackerData: Envelope?)
}
