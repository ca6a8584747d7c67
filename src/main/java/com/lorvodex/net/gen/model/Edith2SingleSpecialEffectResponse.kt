/*
 * Wraps one optional, mutable Edith2SpecialEffect, defaulting to null, implementing
 * IEdith2SingleSpecialEffectResponse.
 */
package com.lorvodex.net.gen.model

public data class Edith2SingleSpecialEffectResponse(
  override var specialEffect: Edith2SpecialEffect? = null,
) : IEdith2SingleSpecialEffectResponse
