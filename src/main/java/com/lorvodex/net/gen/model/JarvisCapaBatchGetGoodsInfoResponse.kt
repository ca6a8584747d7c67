/*
 * Wraps a nullable array of goods info entries, null by default.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaBatchGetGoodsInfoResponse(

    var goodsList: Array<JarvisGoodsInfoDto>? = null
) {

}
