/*
 * Gson model of the H5 bundle manifest. Every field is nullable with a null default, and the keys
 * h5Version, url and h5Zip map to separate alias fields next to version and bundleUrl.
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessH5ManifestDto(
    @SerializedName("version") val version: String? = null,
    @SerializedName("h5Version") val h5VersionAlias: String? = null,
    @SerializedName("bundleUrl") val bundleUrl: String? = null,
    @SerializedName("url") val urlAlias: String? = null,
    @SerializedName("h5Zip") val h5ZipAlias: String? = null,
    @SerializedName("entry") val entry: String? = null,
    @SerializedName("sha256") val sha256: String? = null,
    @SerializedName("md5") val md5: String? = null,
    @SerializedName("forceUpdate") val forceUpdate: Boolean? = null,
    @SerializedName("minAppVersion") val minAppVersion: String? = null,
)
