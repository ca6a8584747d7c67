/*
 * Pairs a path with a degrade start time, defaulting to empty and Long.MAX_VALUE.
 */
package com.lorvodex.cny

internal data class ServerDegradeBean(val path: String = "", val degradeStartTime: Long = Long.MAX_VALUE)
