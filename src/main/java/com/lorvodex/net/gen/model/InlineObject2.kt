/*
 * Holds a flat record of seventeen nullable fields, mostly strings plus an Int ruleId and a
 * Boolean afterRegister, all defaulting to null; InlineObject2JsonAdapter maps it to JSON and
 * builds it through its default-argument constructor.
 */
package com.lorvodex.net.gen.model

data class InlineObject2 (

    var token: kotlin.String? = null,

    var idfa: kotlin.String? = null,

    var idfv: kotlin.String? = null,

    var androidId: kotlin.String? = null,

    var gwAuth: kotlin.String? = null,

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
