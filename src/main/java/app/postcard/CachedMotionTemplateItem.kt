package app.postcard

import com.google.gson.annotations.SerializedName

/** 远程模板条目缓存结构。 */
data class CachedMotionTemplateItem(
    @SerializedName("variantId")
    val variantId: String?,
    @SerializedName("previewUrl")
    val previewUrl: String?
)
