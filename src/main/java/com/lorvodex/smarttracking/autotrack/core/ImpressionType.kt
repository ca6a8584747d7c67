/*
 * Enum with two impression states, SHOW and HIDE.
 */
package com.lorvodex.smarttracking.autotrack.core

enum class ImpressionType {
    SHOW,
    HIDE
}
