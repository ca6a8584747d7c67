/*
 * A mutable value holder for two optional strings and three optional doubles, all null by default.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaSpecialAdjustParamDto (
    var enName: String? = null,
    var cnName: String? = null,
    var defaultValue: Double? = null,
    var minValue: Double? = null,
    var maxValue: Double? = null,
)
