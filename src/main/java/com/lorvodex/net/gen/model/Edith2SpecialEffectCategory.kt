/*
 * Holds a nullable category name and effect array; equals compares the array by reference.
 */
package com.lorvodex.net.gen.model

data class Edith2SpecialEffectCategory(
    override var category: String? = null,
    override var specialEffects: Array<Edith2SpecialEffect>? = null
) : IEdith2SpecialEffectCategory
