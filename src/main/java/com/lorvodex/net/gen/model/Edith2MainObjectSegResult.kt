/*
 * Pairs a nullable string key with a nullable Edith2MainObjectSegValue, both defaulting to null.
 */
package com.lorvodex.net.gen.model

data class Edith2MainObjectSegResult(
    var key: String? = null,
    var value: Edith2MainObjectSegValue? = null
) {
}
