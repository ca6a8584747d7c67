/*
 * Holds the single required requests object sent as a request body.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody(
    var requests: ApiSnsV1MediaAiPhoto3dRequests
)
