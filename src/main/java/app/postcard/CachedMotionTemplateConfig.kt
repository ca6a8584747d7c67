package app.postcard

import com.google.gson.annotations.SerializedName

/** 远程模板缓存结构。 */
data class CachedMotionTemplateConfig(
    @SerializedName("version")
    val version: String?,
    @SerializedName("templates")
    val templates: List<CachedMotionTemplateItem>?
)
