/*
 * Holds the SDK version number reported with benchmark results.
 */
package com.lorvodex.cyvefen

object Device {
    const val sdkVersion = 1
}
