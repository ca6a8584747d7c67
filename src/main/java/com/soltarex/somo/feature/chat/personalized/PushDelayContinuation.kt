/*
 * Suspends the caller for the given milliseconds through kotlinx coroutines delay.
 */
package com.soltarex.somo.feature.chat.personalized

import kotlinx.coroutines.delay

internal val pushDelayContinuation: suspend (Long) -> Unit = { millis ->
    delay(millis)
}
