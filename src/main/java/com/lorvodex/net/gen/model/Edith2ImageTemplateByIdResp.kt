package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonClass

/**
 * 根据Id获取模板的响应
 */
@JsonClass(generateAdapter = true)
data class Edith2ImageTemplateByIdResp(

  override var imageTemplateItemDto: Edith2ImageTemplateInfo? = null

) : IEdith2ImageTemplateByIdResp
