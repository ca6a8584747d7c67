package com.lorvodex.batman.bean

/** Envelope of the push server's answers. */
data class CommonResultBean(
    val success: Boolean = false,
    val code: Int = 0,
    val msg: String? = null,
    val result: Int = 0
)
