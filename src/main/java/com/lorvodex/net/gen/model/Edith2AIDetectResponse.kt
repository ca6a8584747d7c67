/*
 * Carries an optional goodsIds string array; data-class equality compares it by reference.
 */
package com.lorvodex.net.gen.model

data class Edith2AIDetectResponse(
    val goodsIds: Array<String>?=null
)
