/*
 * Holds one product review entry as ten mutable, nullable properties that implement
 * INoteProductReview and all default to null, so any subset can be left out when constructing.
 */
package com.lorvodex.net.gen.model

data class NoteProductReview
(
  override var title: String? = null,
  override var itemId: String? = null,
  override var mainItemId: String? = null,
  override var packageId: String? = null,
  override var image: String? = null,
  override var rating: Int? = null,
  override var ratingDesc: String? = null,
  override var ratingIcons: Array<String>? = null,
  override var selectedDesc: String? = null,
  override var link: String? = null
) : INoteProductReview
