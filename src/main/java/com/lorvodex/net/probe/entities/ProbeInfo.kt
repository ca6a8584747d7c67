package com.lorvodex.net.probe.entities

import com.google.gson.JsonObject

/**
 * One probe job as it is configured (name is a ProbeType's type; target is filled from the call
 * being examined when empty).
 */
data class ProbeInfo(
    var name: String = "",
    var tag: String? = null,
    var source: String? = null,
    var target: String? = null,
    var type: Int = 0,
    var timeout: Int = 3,
    var params: JsonObject? = null
)
