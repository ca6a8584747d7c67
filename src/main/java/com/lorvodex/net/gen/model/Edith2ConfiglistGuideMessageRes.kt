/*
 * Two optional response strings; each stays null when it is left out.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistGuideMessageRes(
  val guideMessage: kotlin.String? = null,
  val templateRecommendMessage: kotlin.String? = null,
)
