/*
 * Bubble kinds: COMPONENT is tracked by one flag, QUERY and REPLY by index.
 */
package com.soltarex.somo.feature.chat.domain.deletion

import androidx.annotation.Keep

@Keep
enum class BubbleDeleteTargetType {
    QUERY,
    REPLY,
    COMPONENT,
}
