package com.lorvodex.batman.bean

/**
 * What a push click carries to the host: [jumplink] is the page link, [track] the report id.
 */
data class BatmanJumpData(
    val label: String,
    val jumplink: String,
    val track: String,
    val cid: String,
    val propId: String,
    val pushType: PushType
)
