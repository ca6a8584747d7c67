package com.lorvodex.configcenter

/**
 * The shared config center, for callers that take it through a function.
 */
fun getConfig(): XYConfigCenter = Config
