/*
 * One entry of PAGInfo.replaceInfo, pairing an image string with an integer index.
 */
package com.lorvodex.anim

data class PAGReplaceInfo(
    val image: String,
    val index: Int
)
