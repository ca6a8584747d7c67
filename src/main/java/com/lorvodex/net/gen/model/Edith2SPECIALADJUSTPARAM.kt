/*
 * Mutable adjustment parameter with two names and optional default, minimum and maximum values,
 * all nullable.
 */
package com.lorvodex.net.gen.model

data class Edith2SPECIALADJUSTPARAM(
    override var enName: String? = null

    ,
    override var cnName: String? = null

    ,
    override var defaultValue: Double? = null

    ,
    override var minValue: Double? = null

    ,
    override var maxValue: Double? = null
) :
    IEdith2SPECIALADJUSTPARAM
