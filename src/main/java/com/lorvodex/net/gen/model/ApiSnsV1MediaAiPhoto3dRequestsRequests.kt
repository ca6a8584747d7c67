/*
 * One request: id and media are required arguments, while medias and feature default to null.
 */
package com.lorvodex.net.gen.model

data class ApiSnsV1MediaAiPhoto3dRequestsRequests(
    val id: String?,
    val media: ApiSnsV1MediaAiPhoto3dRequestsMedia?,
    val medias: Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>? = null,
    val feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
)
