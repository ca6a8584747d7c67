package com.soltarex.somo.feature.push.personalized

import java.util.regex.Pattern

// Requires a version of at least 2.0.2.
internal fun supportsPersonalizedPush(versionName: String?): Boolean =
    versionName
        ?.takeIf { it.matches(Pattern.compile("\\d+\\.\\d+\\.\\d+").toRegex()) }
        ?.split(*charArrayOf('.'))
        ?.map { it.toLongOrNull() ?: return false }
        ?.let { (major, minor, patch) -> major > 2 || major == 2L && (minor > 0 || minor == 0L && patch >= 2) }
        ?: false
