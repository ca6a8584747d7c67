/*
 * A Gson-mapped user record of id, token and nickname, with every field nullable and null by
 * default.
 */
package com.soltarex.somo.basework.common

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SomoUserInfo(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
)
