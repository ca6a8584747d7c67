/*
 * Holds the two category name strings, "ats" and "ext".
 */
package com.lorvodex.smarttracking.core

object TrackerConstants {
    const val CATEGORY_ATS = "ats"

    const val CATEGORY_EXT = "ext"
}
