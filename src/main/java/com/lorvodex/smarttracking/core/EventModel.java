/*
 * Delivery modes an event can carry; TRACKER_CACHE is the tracker's default.
 */
package com.lorvodex.smarttracking.core;

public enum EventModel {

	TRACKER_SIGNALE,
	TRACKER_CACHE,
	TRACKER_SYNC
}
