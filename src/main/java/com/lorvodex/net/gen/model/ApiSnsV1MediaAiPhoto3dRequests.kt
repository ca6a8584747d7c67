/*
 * Pairs an id with an array of requests; both must be passed, though either may be null.
 */
package com.lorvodex.net.gen.model

data class ApiSnsV1MediaAiPhoto3dRequests(
    val id: String?,
    val requests: Array<ApiSnsV1MediaAiPhoto3dRequestsRequests>?
)
