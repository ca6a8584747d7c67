/*
 * Describes one topic with an id, a name, an integer rank and traceInfo, each optional and null by
 * default.
 */
package com.lorvodex.net.gen.model

data class Edith2SuggestOvertTopic(
    val id: String? = null,
    val name: String? = null,
    val rank: Int? = null,
    val traceInfo: String? = null,
)
