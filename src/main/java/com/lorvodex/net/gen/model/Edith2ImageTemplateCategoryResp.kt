/*
 * Carries a nullable array of image template categories and a count, both null by default, for
 * Moshi JSON conversion.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
public data class Edith2ImageTemplateCategoryResp(
  public override var imageTemplateCategories: Array<Edith2ImageTemplateCategory>? = null,
  public override var count: BigDecimal? = null,
) : IEdith2ImageTemplateCategoryResp
