/*
 * Immutable holder of a duration and three nested parts, each optional and null by default.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaCardHashDTO (

    val duration: Int? = null,

    val fileInfo: JarvisCapaOneKeyFileDTO? = null,

    val transitionsInfo: JarvisCapaTransitionsDTO? = null,

    val resource: JarvisCapaOneKeyStyleResourceDto? = null
)
