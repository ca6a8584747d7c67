/*
 * Pairs a result with an optional transition, both defaulting to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTransitionsIdRes (
    var result: Edith2CreateResultCommonResult? = null,
    var transition: Edith2ConfiglistTransition? = null
)
