package com.lorvodex.abtest.http

import androidx.annotation.Keep

/**
 * One flag as the server sends it: its value, the experiment id, and a rule code (an error code
 * keeps the old value).
 */
@Keep
data class XYExperimentValue(
    val value: String? = null,
    val exp: String? = null,
    val code: Int = 0
)
