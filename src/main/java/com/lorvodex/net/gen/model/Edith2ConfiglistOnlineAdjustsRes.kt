/*
 * One optional array of Edith2ConfiglistAdjustConfig, null when it is left out.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistOnlineAdjustsRes(
  val adjustConfigs: kotlin.Array<Edith2ConfiglistAdjustConfig>? = null,
)
