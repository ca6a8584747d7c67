/*
 * Gson-mapped entry linking a business code and file type to an upload path.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.annotations.SerializedName

data class PathEntity(
    @SerializedName("biz")
    val business: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("path")
    val path: String
)
