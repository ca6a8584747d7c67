/*
 * Holds seventeen nullable strings, a nullable Int ruleId and a nullable Boolean afterRegister,
 * all mutable and defaulting to null. An instance may carry any subset, and
 * InlineObject9JsonAdapter reads and writes them as one JSON object.
 */
package com.lorvodex.net.gen.model

data class InlineObject9(
    var mobileToken: kotlin.String? = null,
    var zone: kotlin.String? = null,
    var phone: kotlin.String? = null,
    var idfa: kotlin.String? = null,
    var idfv: kotlin.String? = null,
    var androidId: kotlin.String? = null,
    var channel: kotlin.String? = null,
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
