/*
 * Pairs an optional String key with an optional Edith2PasserMediaValue, both null by default.
 */
package com.lorvodex.net.gen.model

data class Edith2PasserMediaResult(
    var key: String? = null,
    var value: Edith2PasserMediaValue? = null,
)
