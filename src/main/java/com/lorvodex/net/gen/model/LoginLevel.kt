/*
 * Holds level data in mutable nullable properties, each null by default.
 */
package com.lorvodex.net.gen.model

public data class LoginLevel(
  public var desc: String? = null,
  public var icon: String? = null,
  public var image: String? = null,
  public var imageLink: String? = null,
  public var levelName: String? = null,
  public var link: String? = null,
  public var number: Int? = null,
  public var title: String? = null,
)
