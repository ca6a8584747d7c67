/*
 * Pairs an image URL with a Jarvisuser, both nullable and defaulting to null.
 */
package com.lorvodex.net.gen.model

public data class JarvisImageTemplateSlieSlipImage(
  override var imageUrl: String? = null,
  override var user: Jarvisuser? = null
) : IJarvisImageTemplateSlieSlipImage
