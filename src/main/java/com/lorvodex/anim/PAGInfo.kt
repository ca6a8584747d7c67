/*
 * PAG animation source; Gson reads the loop count and replacements from the snake_case keys
 * loop_count and replace_info.
 */
package com.lorvodex.anim

import com.google.gson.annotations.SerializedName

data class PAGInfo(
    val url: String,
    @SerializedName("loop_count")
    val loopCount: Int = 0,
    @SerializedName("replace_info")
    val replaceInfo: List<PAGReplaceInfo>? = null,
    val isLocalFile: Boolean = false,
)
