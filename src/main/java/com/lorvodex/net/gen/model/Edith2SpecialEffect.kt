/*
 * Holds one special effect's fields, all nullable and mutable, each null when omitted.
 */
package com.lorvodex.net.gen.model

/**
 * Equality and hashCode from the data class compare topics and adjustParams by array reference,
 * not by element contents.
 */
public data class Edith2SpecialEffect(
  override var id: Int? = null,
  override var name: String? = null,
  override var weight: Int? = null,
  override var iconUrl: String? = null,
  override var resourceUrl: String? = null,
  override var resourceMd5: String? = null,
  override var topics: Array<Edith2TopicInfo>? = null,
  override var defaultShowTime: Double? = null,
  override var rangeType: Int? = null,
  override var abilityType: Int? = null,
  override var isText: Boolean? = null,
  override var useCommonCvInterface: Boolean? = null,
  override var allImageRange: Boolean? = null,
  override var dependLocalAi: Boolean? = null,
  override var adjustParams: Array<Edith2SPECIALADJUSTPARAM>? = null,
) : IEdith2SpecialEffect
