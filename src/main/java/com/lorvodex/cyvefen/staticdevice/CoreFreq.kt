/*
 * Field order is max then min, unlike getCoreFreq's (min, max) pair.
 */
package com.lorvodex.cyvefen.staticdevice

data class CoreFreq(
    val coreProcess: Int,
    val maxFreq: Int,
    val minFreq: Int
)
