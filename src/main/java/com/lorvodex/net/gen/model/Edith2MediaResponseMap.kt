/*
 * Pairs a nullable String key with a nullable Edith2MediaResponse value.
 */
package com.lorvodex.net.gen.model

public data class Edith2MediaResponseMap(
    public val key: String? = null,
    public val `value`: Edith2MediaResponse? = null,
)
