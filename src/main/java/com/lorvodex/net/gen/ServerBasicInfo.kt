/*
 * Plain holder of five nullable fields: gateway, code, success flag, message and untyped data.
 */
package com.lorvodex.net.gen

data class ServerBasicInfo(
  val gateway: Gateway?,
  val code: Int?,
  val success: Boolean?,
  val msg: String?,
  val data: Any?
)
