/*
 * Describes an H5 material package parsed by Gson, with version, archive, digest and update-policy
 * fields, all nullable.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessMaterialDto(
    @SerializedName("h5Version")
    val h5Version: String? = null,
    @SerializedName("h5Zip")
    val h5Zip: String? = null,
    @SerializedName("materialJson")
    val materialJson: String? = null,
    @SerializedName("entry")
    val entry: String? = null,
    @SerializedName("sha256")
    val sha256: String? = null,
    @SerializedName("md5")
    val md5: String? = null,
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean? = null,
    @SerializedName("minAppVersion")
    val minAppVersion: String? = null
)
