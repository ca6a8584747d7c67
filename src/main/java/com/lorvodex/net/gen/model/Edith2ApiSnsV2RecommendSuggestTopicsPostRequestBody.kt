/*
 * Request body carrying an optional title, description and file id array.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV2RecommendSuggestTopicsPostRequestBody (
    var title: kotlin.String? = null,
    var desc: kotlin.String? = null,
    var fileIds: Array<kotlin.String>? = null
)
