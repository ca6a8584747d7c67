/*
 * Holds a nullable string array, null by default, behind IJarvisBatchGetGoodsInfoRequest.
 */
package com.lorvodex.net.gen.model

data class JarvisBatchGetGoodsInfoRequest(
        override var goodIds : Array<String>? = null
) : IJarvisBatchGetGoodsInfoRequest
