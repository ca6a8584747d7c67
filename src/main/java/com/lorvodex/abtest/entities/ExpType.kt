package com.lorvodex.abtest.entities

/**
 * Where a stored flag value came from: a server experiment or a developer override.
 */
enum class ExpType {
    EXP,
    DEV
}
