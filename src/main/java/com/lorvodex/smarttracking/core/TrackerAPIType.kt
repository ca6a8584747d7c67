/*
 * Says how a tracking call was made; TrackerChecker compares this value per point.
 */
package com.lorvodex.smarttracking.core

enum class TrackerAPIType(private val typeName: String, val value: Int) {
    TRACK("手动埋点", 0), AUTO_TRACK("自动埋点", 1), HYBRID_TRACK("前端埋点", 2);
}
