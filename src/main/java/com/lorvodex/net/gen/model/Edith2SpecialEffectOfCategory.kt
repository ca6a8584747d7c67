/*
 * Holds a nullable array of categories; equals and hashCode treat the array by reference.
 */
package com.lorvodex.net.gen.model

data class Edith2SpecialEffectOfCategory(
    override var specialEffectOfCategory: Array<Edith2SpecialEffectCategory>? = null
) : IEdith2SpecialEffectOfCategory
