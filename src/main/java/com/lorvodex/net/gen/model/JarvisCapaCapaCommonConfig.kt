/*
 * Immutable holder of six optional settings; each defaults to null, so omitted values stay null.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaCapaCommonConfig (

    val titleTips: String? = null,

    val descTips: String? = null,

    val isReocordTag: Boolean? = null,

    val defaultFilter: String? = null,

    val extraAuthority: JarvisCapaExtraAuthority? = null,

    val titleType: Int? = null
)
