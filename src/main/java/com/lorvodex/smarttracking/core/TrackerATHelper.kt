/*
 * Forwards straight to TrackerBuilder's ats and atsToProd methods.
 */
package com.lorvodex.smarttracking.core

object TrackerATHelper {
    fun ats(builder: TrackerBuilder) {
        builder.ats()
    }

    fun atsToProd(builder: TrackerBuilder) {
        builder.atsToProd()
    }
}
