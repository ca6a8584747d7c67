/*
 * Request body for a sync call, carrying one optional flag serialized under the key
 * needGreetingMessage.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyncRequest(
    @SerializedName("needGreetingMessage")
    val needGreetingMessage: Boolean? = null
)
