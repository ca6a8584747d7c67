/*
 * One cpuinfo processor number with its CPU part, null when absent.
 */
package com.lorvodex.cyvefen.staticdevice

data class CorePart(
    val processor: Int,
    val cpuPart: String?
)
