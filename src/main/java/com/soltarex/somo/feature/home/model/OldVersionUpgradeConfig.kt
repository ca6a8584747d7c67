/*
 * Holds the upgrade prompt settings that Gson maps from JSON, and derives the button label and
 * whether the settings are complete enough to show.
 */
package com.soltarex.somo.feature.home.model

import com.google.gson.annotations.SerializedName

data class OldVersionUpgradeConfig(
    @SerializedName("active") val active: Boolean = false,
    @SerializedName("background") val background: String = "",
    @SerializedName("height") val height: Int = 0,
    @SerializedName("ratio") val ratio: Float? = null,
    @SerializedName("confirm") val confirm: String = "",
    @SerializedName("suppress_days") val suppressDays: Int = 0,
) {
    val confirmText: String
        get() = if (confirm.isBlank()) "立即体验" else confirm

    /**
     * Requires active, a non-blank background and a positive height; ratio and suppressDays play
     * no part here.
     */
    val isDisplayable: Boolean
        get() = active && !background.isBlank() && height > 0
}
