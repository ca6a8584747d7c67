/*
 * A mutable data class with seven nullable properties, each defaulting to null, that override
 * those of IEdith2StickerAnimation. copy, equals and hashCode use all seven.
 */
package com.lorvodex.net.gen.model

data class Edith2StickerAnimation(
    override var id: Int? = null,
    override var name: String? = null,
    override var weight: Int? = null,
    override var iconUrl: String? = null,
    override var resourceUrl: String? = null,
    override var resourceMd5: String? = null,
    override var defaultSpeed: Double? = null
) : IEdith2StickerAnimation
