/*
 * Holds an optional array of topics; as an array property, data-class equality compares the array
 * reference, not its contents.
 */
package com.lorvodex.net.gen.model

data class Edith2SuggestOvertTopicResponse(
    val topics: Array<Edith2SuggestOvertTopic>? = null,
)
