/*
 * Gson fills this list from the JSON array named validity_durations.
 */
package com.lorvodex.cyvefen.model

import com.google.gson.annotations.SerializedName

data class ValidityDurationInfos(
    @SerializedName("validity_durations")
    val validityDurations: List<ValidityDuration>
)
