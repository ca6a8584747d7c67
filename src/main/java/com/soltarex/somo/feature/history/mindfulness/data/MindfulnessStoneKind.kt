/*
 * Shapes a mindfulness stone can take, each paired with its lowercase raw string.
 */
package com.soltarex.somo.feature.history.mindfulness.data

import androidx.annotation.Keep

@Keep
enum class MindfulnessStoneKind(val raw: String) {
    PEBBLE("pebble"),
    SPHERE("sphere"),
    STAR("star"),
    BEAR("bear"),
    PILLOW("pillow");

    companion object
}
