/*
 * Holds an optional array of tab guide entries, which is null when omitted.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTabGuideListRes (
    val tabGuides: Array<Edith2ConfiglistTabGuideDTO>? = null
)
