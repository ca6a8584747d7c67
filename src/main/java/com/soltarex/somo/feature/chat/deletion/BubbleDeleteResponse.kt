package com.soltarex.somo.feature.chat.deletion

import androidx.annotation.Keep
import com.google.gson.JsonElement

/**
 * Envelope of `/api/multi/dialogue/bubble/delete` ({code, success, msg, data}). data holds the
 * ACK targets; errorReason names a business rejection such as DELETE_DISABLED.
 */
@Keep
data class BubbleDeleteResponse(
    val code: Int? = null,
    val success: Boolean? = null,
    val msg: String? = null,
    val data: JsonElement? = null,
    val errorReason: String? = null,
) {
    val businessCode: Int?
        get() = code

    /** Success flag set and code 0 (or absent). */
    val isCompleteSuccess: Boolean
        get() = success == true && (code == null || code == 0)

    /** An explicit failure with a non-zero business code. */
    val hasKnownBusinessRejection: Boolean
        get() = success == false && code != null && code != 0
}
