/*
 * Describes a greeting request that Gson maps to JSON, using keys equal to the property names.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only time is required; the rest default to null.
 */
@Keep
data class GreetingRequest(
    @SerializedName("time")
    val time: Long,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("needGreetingMessage")
    val needGreetingMessage: Boolean? = null
)
