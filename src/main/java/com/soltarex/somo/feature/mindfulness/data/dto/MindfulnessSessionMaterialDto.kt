/*
 * Holds session material fields that Gson reads from JSON, taking alternate keys for the version
 * and zip location, and repackages the fields it needs into a manifest through manifest().
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessSessionMaterialDto(
    @SerializedName("h5Version", alternate = ["version"]) val h5Version: String? = null,
    @SerializedName("h5Zip", alternate = ["bundleUrl", "url"]) val h5Zip: String? = null,
    @SerializedName("materialJson") val materialJson: String? = null,
    @SerializedName("progressStep") val progressStep: String? = null,
    @SerializedName("progressPercent") val progressPercent: Int? = null,
    @SerializedName("entry") val entry: String? = null,
    @SerializedName("sha256") val sha256: String? = null,
    @SerializedName("md5") val md5: String? = null,
    @SerializedName("forceUpdate") val forceUpdate: Boolean? = null,
    @SerializedName("minAppVersion") val minAppVersion: String? = null,
) {
    /**
     * Copies only the version, zip, entry, hash, forceUpdate and minAppVersion fields, passing
     * nulls through unchanged; materialJson and both progress fields are left out.
     */
    fun manifest(): MindfulnessH5ManifestDto = MindfulnessH5ManifestDto(
        h5VersionAlias = h5Version,
        h5ZipAlias = h5Zip,
        entry = entry,
        sha256 = sha256,
        md5 = md5,
        forceUpdate = forceUpdate,
        minAppVersion = minAppVersion,
    )
}
