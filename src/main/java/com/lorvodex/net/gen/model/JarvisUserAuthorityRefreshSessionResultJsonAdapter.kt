package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c

public class `JarvisUserAuthorityRefreshSessionResultJsonAdapter`
  public constructor(moshi: c) : a_2<JarvisUserAuthorityRefreshSessionResult>() {
  private var options: b

  // Non-null type, although the property newSid is nullable.
  private var stringAdapter: a_2<String>

  public override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisUserAuthorityRefreshSessionResult" + ")"

  // Assigned here, not at declaration; "newSid" is the Kotlin property name, "new_sid" the JSON
  // key.
  init {
    this.options = b.a("new_sid")
    this.stringAdapter = moshi.a<String>(String::class.java, kotlin.collections.emptySet(), "newSid")
  }
}
