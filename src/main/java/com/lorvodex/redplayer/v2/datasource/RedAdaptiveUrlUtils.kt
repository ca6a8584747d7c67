/*
 * Declares an empty object in the datasource package, with no members or state.
 */
package com.lorvodex.redplayer.v2.datasource

object RedAdaptiveUrlUtils
