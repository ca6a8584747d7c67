/*
 * Holds the request fields sent or received as one JSON object; every property is nullable and
 * defaults to null, so any subset may be set.
 */
package com.lorvodex.net.gen.model

/**
 * Property declaration order must match the constructor parameter order that
 * InlineObject3JsonAdapter looks up reflectively.
 */
data class InlineObject3(
    var mobileToken: String? = null,
    var zone: String? = null,
    var phone: String? = null,
    var idfa: String? = null,
    var idfv: String? = null,
    var androidId: String? = null,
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
{
    
}
