/*
 * Holds one request entry: a required id plus optional media, media list and feature, each
 * defaulting to null.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests(
    val id: String,
    val media: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia? = null,
    val medias: Array<ApiSnsV1MediaAiPhoto3dRequestsMedias>? = null,
    val feature: ApiSnsV1MediaAiPhoto3dRequestsFeature? = null
)
