package com.lorvodex.utils.async.conts

/**
 * Where LightExecutor runs a piece of work.
 */
enum class RunType {
    IO,
    SHORT_IO,
    LONG_IO,
    BG,
    COMPUTATION,
    SERIAL,
    IMMEDIATE,
    NEW_THREAD
}
