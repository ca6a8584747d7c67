/*
 * Holds seventeen optional values: mostly strings, plus an Int ruleId and a Boolean afterRegister.
 * InlineObject5JsonAdapter reads it from JSON and writes it back out.
 */
package com.lorvodex.net.gen.model

/**
 * Every property defaults to null, so an instance with no arguments is valid.
 */
data class InlineObject5(

    var token: kotlin.String? = null,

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

) {
}
