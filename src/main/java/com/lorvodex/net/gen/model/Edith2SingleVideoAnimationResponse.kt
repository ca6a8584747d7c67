/*
 * Wraps one optional, mutable Edith2VideoAnimation, defaulting to null, implementing
 * IEdith2SingleVideoAnimationResponse.
 */
package com.lorvodex.net.gen.model

public data class Edith2SingleVideoAnimationResponse(
  override var videoAnimation: Edith2VideoAnimation? = null,
) : IEdith2SingleVideoAnimationResponse
