package com.lorvodex.abtest.http

import androidx.annotation.Keep
import com.google.gson.JsonObject

/**
 * One fetch result: native flags by key, the two hybrid groups, the server time stamp and the
 * trace of the experiment ids.
 */
@Keep
data class XYExperimentValues(
    val values: Map<String, XYExperimentValue> = emptyMap(),
    val shequ: JsonObject? = null,
    val fulishe: JsonObject? = null,
    val timeStamp: Long = 0,
    val expTrace: String? = null
)
