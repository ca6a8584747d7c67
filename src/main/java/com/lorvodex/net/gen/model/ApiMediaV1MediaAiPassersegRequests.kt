/*
 * Request body: a required id and a required array of request entries.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiPassersegRequests(
    val id: String,
    val requests: Array<ApiMediaV1MediaAiPassersegRequestsRequests>
)
