/*
 * Wraps one optional flag, which is null when it is not given.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistImageTemplateIsRecentPublishRes(
  val recentPublished: kotlin.Boolean? = null,
)
