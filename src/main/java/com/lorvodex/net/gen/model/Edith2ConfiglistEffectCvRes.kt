/*
 * Holds an optional zip URL, its MD5 and extra output arguments; each defaults to null, so a
 * caller may leave any of them out.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistEffectCvRes(
    val zipUrl: String? = null,
    val zipMd5: String? = null,
    val outputExtraArgs: String? = null
)
