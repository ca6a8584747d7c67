/*
 * Holds a saved white-noise start request from onboarding, together with flags for whether it was
 * consumed, dispatched or confirmed failed; hasUnresolvedDispatch combines these flags.
 */
package com.soltarex.somo.feature.whitenoise.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest

/**
 * The JSON keys come from the SerializedName annotations, so renaming a property leaves the stored
 * keys unchanged.
 */
@Keep
data class WhiteNoiseOnboardingStartRecord(
    @SerializedName("request") val request: WhiteNoiseStartRequest,
    @SerializedName("consumed") val consumed: Boolean = false,
    @SerializedName("storageKey") val storageKey: String? = null,
    @SerializedName("clockDomainId") val clockDomainId: String? = null,
    @SerializedName("automaticAttemptStopped") val automaticAttemptStopped: Boolean = false,
    @SerializedName("dispatchAttempted") val dispatchAttempted: Boolean? = null,
    @SerializedName("failureConfirmed") val failureConfirmed: Boolean = false,
) {

    /**
     * A null dispatchAttempted counts as possibly attempted, so an unconsumed record with
     * dispatchAttempted null and failureConfirmed false is unresolved; only an explicit false,
     * consumption or a confirmed failure resolves it.
     */
    val hasUnresolvedDispatch: Boolean
        get() = !consumed &&
            dispatchAttempted != false &&
            !failureConfirmed
}
