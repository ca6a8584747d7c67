/*
 * Holds one image template's data: names and introduction, demo, origin and banner images, creator
 * and first-image users, source URL and MD5, slots, topics and display styling. Every field is
 * nullable, defaults to null, and overrides IEdith2ImageTemplateInfo.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * As a data class, equals and hashCode compare the array fields by reference, not by their
 * contents.
 */
public data class Edith2ImageTemplateInfo(
  public override var id: BigDecimal? = null,
  public override var cnName: String? = null,
  public override var introduction: String? = null,
  public override var firstImageDemo: String? = null,
  public override var firstOriginImage: String? = null,
  public override var firstImageUser: Edith2ConfiglistUserInfo? = null,
  public override var creatorUser: Edith2ConfiglistUserInfo? = null,
  public override var sourceUrl: String? = null,
  public override var sourceMd5: String? = null,
  public override var useCountDesc: String? = null,
  public override var bannerCover: String? = null,
  public override var backgroundColor: String? = null,
  public override var sideslipImages: Array<Edith2ImageTemplateSlieSlipImage>? = null,
  public override var slotNums: BigDecimal? = null,
  public override var imageScale: String? = null,
  public override var topics: Array<Edith2ConfiglistTopics>? = null,
  public override var dynamicFilterId: String? = null,
  public override var imageSlots: Array<Edith2ImageSlot>? = null,
  public override var tagName: String? = null,
) : IEdith2ImageTemplateInfo
