/*
 * Wraps an optional array of JarvisReviewTab, defaulting to null.
 */
package com.lorvodex.net.gen.model

data class JarvisReviewTabs(
  override var reviewTabs: Array<JarvisReviewTab>? = null
) : IJarvisReviewTabs
