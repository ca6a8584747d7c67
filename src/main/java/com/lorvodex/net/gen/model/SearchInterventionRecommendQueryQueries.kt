/*
 * Holds one recommended query as five required strings, and toString lists each field by name in
 * declaration order.
 */
package com.lorvodex.net.gen.model

data class SearchInterventionRecommendQueryQueries
(
  var title: String,
  var name: String,
  var searchWord: String,
  var link: String,
  var hashKey: String
) {
  override fun toString(): String {
    return """SearchInterventionRecommendQueryQueries(title=$title, name=$name, searchWord=$searchWord, link=$link, hashKey=$hashKey)"""
  }
}
