package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * Both properties default to null, so a response missing either key still builds an instance.
 */
public data class Edith2ImageTemplateCategoryResp(
  public override var imageTemplateCategories: Array<Edith2ImageTemplateCategory>? = null,
  public override var count: BigDecimal? = null,
) : IEdith2ImageTemplateCategoryResp
