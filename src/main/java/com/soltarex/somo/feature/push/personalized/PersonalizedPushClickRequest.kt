/*
 * Gson request body whose @SerializedName keys, kept by @Keep, stay pushId, clientMsgId and
 * clientSeqId after shrinking.
 */
package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PersonalizedPushClickRequest(
    @SerializedName("pushId")
    val pushId: String,
    @SerializedName("clientMsgId")
    val clientMsgId: String,
    @SerializedName("clientSeqId")
    val clientSeqId: String,
)
