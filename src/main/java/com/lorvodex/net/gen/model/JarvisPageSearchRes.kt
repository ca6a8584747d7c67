/*
 * Carries one search response as five optional arrays, each matched by its own JSON key and left
 * null when that key is absent. Three of them, goods, goodsOrder and goodsSeller, share the
 * element type JarvisCapaGoodInfo, so only the key tells them apart.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JarvisPageSearchRes(
  /**
   * 地点列表
   */
  @field:Json(name = "locations") val locations: Array<JarvisLocationDescInfo>? = null,
  /**
   * 用户列表
   */
  @field:Json(name = "users") val users: Array<JarvisCapaUserInfo>? = null,
  /**
   * 商品列表
   */
  @field:Json(name = "goods") val goods: Array<JarvisCapaGoodInfo>? = null,
  /**
   * 根据商品id精准搜索，返回商品列表
   */
  @field:Json(name = "goodsOrder") val goodsOrder: Array<JarvisCapaGoodInfo>? = null,
  /**
   * 当前用户的商品列表
   */
  @field:Json(name = "goodsSeller") val goodsSeller: Array<JarvisCapaGoodInfo>? = null,
)
