/*
 * Holds seventeen properties, all nullable and all defaulting to null, so any subset of them can
 * be set or left out; InlineObject4JsonAdapter reads and writes them under the JSON names listed
 * in its options.
 */
package com.lorvodex.net.gen.model

/**
 * Because every parameter has a default, Kotlin also generates the synthetic constructor taking an
 * int bitmask and a marker, which the adapter looks up.
 */
data class InlineObject4(
    var userId: kotlin.String? = null,
    var devicePassword: kotlin.String? = null,
    var idfa: kotlin.String? = null,
    var idfv: kotlin.String? = null,
    var androidId: kotlin.String? = null,
    var gaid: kotlin.String? = null,
    var oaid: kotlin.String? = null,
    var pasteboard: kotlin.String? = null,
    var category: kotlin.String? = null,
    var androidVersion: kotlin.String? = null,
    var mac: kotlin.String? = null,
    var attributionId: kotlin.String? = null,
    var imeiEncrypted: kotlin.String? = null,
    var ruleId: kotlin.Int? = null,
    var afterRegister: kotlin.Boolean? = null,
    var acctGroupId: kotlin.String? = null,
    var source: kotlin.String? = null
)
