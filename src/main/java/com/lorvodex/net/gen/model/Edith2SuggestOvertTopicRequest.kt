/*
 * Holds title, desc, fileIds, lang and an integer source, each optional and null by default.
 */
package com.lorvodex.net.gen.model

data class Edith2SuggestOvertTopicRequest(
    val title: String? = null,
    val desc: String? = null,
    val fileIds: String? = null,
    val lang: String? = null,
    val source: Int? = null,
)
