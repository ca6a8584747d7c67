package com.elvatix.diskcache.report

/**
 * Which cleaner trimmed a cache directory: only its direct children, or the whole tree.
 */
enum class CleanMode {
    simple_mode,
    recursive_mode
}
