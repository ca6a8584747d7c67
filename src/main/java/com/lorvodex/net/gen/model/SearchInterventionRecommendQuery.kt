/*
 * Pairs a required word request id with an optional array of recommended queries that defaults to
 * null.
 */
package com.lorvodex.net.gen.model

data class SearchInterventionRecommendQuery
(
  var wordRequestId: String,
  var queries: Array<SearchInterventionRecommendQueryQueries>? = null
)
