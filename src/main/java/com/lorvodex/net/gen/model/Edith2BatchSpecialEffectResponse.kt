/*
 * Response holding an optional array of special effects, exposed through
 * IEdith2BatchSpecialEffectResponse.
 */
package com.lorvodex.net.gen.model

data class Edith2BatchSpecialEffectResponse(
    override var specialEffects: Array<Edith2SpecialEffect>? = null
): IEdith2BatchSpecialEffectResponse
