/*
 * Holds one user's account details, such as phone, zone and per-platform account fields, together
 * with the base user properties that IBaseUserResponse requires, so it can be used wherever that
 * interface is expected.
 */
package com.lorvodex.net.gen.model

/**
 * Every property defaults to null, so LoginUserBoundInfo() builds an empty instance and any unset
 * value reads as null. Because this is a data class, equals, hashCode and copy use all 27
 * constructor properties, including the 14 overridden ones.
 */
data class LoginUserBoundInfo (

  var ndiscovery : Int? = null,
  var registerChannel : String? = null,
  var isRedclub : Boolean? = null,
  var createTime : String? = null,
  var phone : String? = null,
  var zone : String? = null,
  var weibo : String? = null,
  var qq : String? = null,
  var weixin : String? = null,
  var facebook : String? = null,
  var huawei : String? = null,
  var apple : String? = null,
  var isBound : Boolean? = null,

  // base
  override var id: String? = null,
  override var name: String? = null,
  override var desc: String? = null,
  override var image: String? = null,
  override var imageSizeLarge: String? = null,
  override var followed: Boolean? = null,
  override var redOfficialVerified: Boolean? = null,
  override var redOfficialVerifyType: Int? = null,
  override var showRedOfficialVerifyIcon: Boolean? = null,
  override var groupId: String? = null,
  override var redId: String? = null,
  override var userid: String? = null,
  override var nickname: String? = null,
  override var images: String? = null,

) : IBaseUserResponse
