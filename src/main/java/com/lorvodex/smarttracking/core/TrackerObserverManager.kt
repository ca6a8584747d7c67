/*
 * Sends each tracked Envelope to every registered observer in registration order. Calls,
 * registration and removal all hold the object's lock.
 */
package com.lorvodex.smarttracking.core

import app.envelope.Envelope

object TrackerObserverManager {
    val list = mutableListOf<ITrackerObserver>()

    fun onTrack(trackerData: Envelope?) {
        synchronized(this) {
            list.forEach {
                it.onTrack(trackerData)
            }
        }
    }

    fun registerObserver(observer: ITrackerObserver) {
        synchronized(this) {
            // Duplicates are allowed, so an observer added twice is called twice per Envelope, and
            // remove takes off one entry.
            list.add(observer)
        }
    }

    fun unregisterObserver(observer: ITrackerObserver) {
        synchronized(this) {
            list.remove(observer)
        }
    }
}
