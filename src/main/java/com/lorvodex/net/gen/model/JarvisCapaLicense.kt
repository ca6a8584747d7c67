/*
 * Holds a license's url and md5, both required and non-null.
 */
package com.lorvodex.net.gen.model

public data class JarvisCapaLicense(
  public var url: String,
  public var md5: String
)
