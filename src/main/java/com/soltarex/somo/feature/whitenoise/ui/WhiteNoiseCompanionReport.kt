/*
 * Carries listened seconds, online count, optional companion copy and server-authoritative flag.
 */
package com.soltarex.somo.feature.whitenoise.ui

data class WhiteNoiseCompanionReport(
    val listenedSeconds: Long,
    val onlineCount: Int,
    val companionCopy: String?,
    val isServerAuthoritative: Boolean,
)
