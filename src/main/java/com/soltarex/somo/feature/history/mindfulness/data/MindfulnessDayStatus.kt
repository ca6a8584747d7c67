/*
 * Status values a mindfulness day can take, each paired with a raw string identical to its name.
 */
package com.soltarex.somo.feature.history.mindfulness.data

import androidx.annotation.Keep

@Keep
enum class MindfulnessDayStatus(val raw: String) {
    NOT_STARTED("NOT_STARTED"),
    RUNNING("RUNNING"),
    COMPLETED("COMPLETED"),
    EXPIRED("EXPIRED"),
    FUTURE("FUTURE"),
    LOCKED("LOCKED");

    companion object
}
