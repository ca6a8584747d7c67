package com.lorvodex.net.gen.model

/**
 * ImageTemplatesResp.image_templates.sideslip_images数组中对象的定义
 *
 */
public data class Edith2ImageTemplateSlieSlipImage(
  /**
   * 侧滑图URL地址
   *
   * Side slip image URL address.
   */
  override var imageUrl: String? = null,
  /**
   * 侧滑图用户信息
   *
   * Side slip image user information.
   */
  override var user: Edith2ConfiglistUserInfo? = null
) : IEdith2ImageTemplateSlieSlipImage
