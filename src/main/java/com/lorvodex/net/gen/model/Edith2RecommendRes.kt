/*
 * Mutable recommendation result with optional title, description and templates, implementing
 * IEdith2RecommendRes.
 */
package com.lorvodex.net.gen.model

data class Edith2RecommendRes(
    override var recommendTitle: String? = null

    ,
    override var recommendDesc: String? = null

    ,
    override var templates: Array<Edith2ConfiglistPhotoAlbums>? = null
) :
    IEdith2RecommendRes
