/*
 * Enumerates six fixed targets: home, chat, white noise, mindfulness, live and review.
 */
package com.soltarex.somo.feature.push

enum class ExternalTarget {
    HOME,
    CHAT,
    WHITE_NOISE,
    MINDFULNESS,
    LIVE,
    REVIEW,
}
