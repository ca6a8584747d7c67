/*
 * Holds three optional arrays, of locations, users and goods, each null when absent.
 */
package com.lorvodex.net.gen.model

public data class JarvisCapaBatchGetLabelInfoResponse(
    public val locations: Array<JarvisLocationDescInfo>? = null,
    public val users: Array<JarvisCapaUserInfo>? = null,
    public val goods: Array<JarvisCapaGoodInfo>? = null,
)
