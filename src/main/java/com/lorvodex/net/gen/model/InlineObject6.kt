/*
 * Holds seventeen nullable values, each defaulting to null, that the JSON adapter reads and
 * writes.
 */
package com.lorvodex.net.gen.model

/**
 * Because every parameter has a default, Kotlin also emits a mask-taking constructor that the
 * adapter calls by reflection.
 */
data class InlineObject6(
    var token: String? = null,
    var idfa: String? = null,
    var idfv: String? = null,
    var androidId: String? = null,
    var channel: String? = null,
    var gaid: String? = null,
    var oaid: String? = null,
    var pasteboard: String? = null,
    var category: String? = null,
    var androidVersion: String? = null,
    var mac: String? = null,
    var attributionId: String? = null,
    var imeiEncrypted: String? = null,
    var ruleId: Int? = null,
    var afterRegister: Boolean? = null,
    var acctGroupId: String? = null,
    var source: String? = null
)
