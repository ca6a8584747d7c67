/*
 * Kinds of timeline item, each with a raw string matching its name.
 */
package com.soltarex.somo.feature.history.mindfulness.data

import androidx.annotation.Keep

@Keep
enum class MindfulnessTimelineType(val raw: String) {
    MINDFULNESS("MINDFULNESS"),
    LIVE("LIVE");

    companion object
}
