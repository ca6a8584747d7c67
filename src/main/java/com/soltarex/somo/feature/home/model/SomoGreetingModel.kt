/*
 * Gson-mapped greeting payload with wallpaper, greeting texts, nickname, register time, optional
 * message and quick-query lists, and nested config objects. Strings default to empty and nullable
 * fields to null.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Keep
data class SomoGreetingModel(
    @SerializedName("wallpaperUrl") val wallpaperUrl: String = "",
    @SerializedName("shortGreeting") val shortGreeting: String = "",
    @SerializedName("nickName") val nickName: String = "",
    @SerializedName("writing") val writing: String = "",
    @SerializedName("longGreeting") val longGreeting: String = "",
    @SerializedName("userRegisterTime")
    @JsonAdapter(UserRegisterTimeDeserializer::class)
    val userRegisterTime: Long? = null,
    @SerializedName("messages") val messages: List<GreetingMessageDto>? = null,
    @SerializedName("quickQueries") val quickQueries: List<String>? = null,
    @SerializedName("motionTemplateConfig") val motionTemplateConfig: MotionTemplateConfigDto? = null,
    @SerializedName("mindfulnessEntry") val mindfulnessEntry: MindfulnessEntryDto? = null,
    @SerializedName("obdaTia") val obdaTia: ObdaTiaDto? = null,
    /** 不参与序列化。 */
    @Transient val readLease: Any? = null
)
