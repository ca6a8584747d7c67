/*
 * One request entry in which every field, id included, is optional and defaults to null.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiPassersegRequestsRequests(
    val id: String? = null,
    val media: ApiMediaV1MediaAiPassersegRequestsMedia? = null,
    val medias: Array<ApiMediaV1MediaAiPassersegRequestsMedia>? = null,
    val feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
)
