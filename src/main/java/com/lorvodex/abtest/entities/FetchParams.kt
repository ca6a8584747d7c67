package com.lorvodex.abtest.entities

/**
 * Extra query parameters of one experiment fetch.
 */
data class FetchParams(val params: Map<String, String> = emptyMap())
