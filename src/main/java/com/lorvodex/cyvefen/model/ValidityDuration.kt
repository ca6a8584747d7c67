/*
 * Pairs a version number with an integer duration.
 */
package com.lorvodex.cyvefen.model

data class ValidityDuration(val version: Int, val duration: Int)
