/*
 * Holds three optional fields, each defaulting to null when omitted.
 */
package com.lorvodex.net.gen.model

data class JarvisUseruserTaxonomy(
    val authorTaxonomy: String? = null,
    /* 用户ID */
    val userId: String? = null,
    val chapterGuide: Boolean? = null,
)
