/*
 * Holds one request body: a password, a phone number with its zone, device and advertising
 * identifiers, and registration details.
 */
package com.lorvodex.net.gen.model

/**
 * Every property is nullable, mutable and defaults to null, so callers can set any subset before
 * the object is serialized.
 */
data class InlineObject8(var password: String? = null, var zone: String? = null, var phone: String? = null, var idfa: String? = null, var idfv: String? = null, var androidId: String? = null, var gaid: String? = null, var oaid: String? = null, var pasteboard: String? = null, var category: String? = null, var androidVersion: String? = null, var mac: String? = null, var attributionId: String? = null, var imeiEncrypted: String? = null, var ruleId: Int? = null, var afterRegister: Boolean? = null, var acctGroupId: String? = null, var source: String? = null) {}
