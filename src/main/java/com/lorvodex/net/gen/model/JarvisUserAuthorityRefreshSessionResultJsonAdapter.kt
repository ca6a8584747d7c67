/*
 * Declares the Moshi JsonAdapter for JarvisUserAuthorityRefreshSessionResult, whose options table
 * and stringAdapter have no initializers and get their values in the init block from the
 * constructor's Moshi.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class `JarvisUserAuthorityRefreshSessionResultJsonAdapter`
  public constructor(moshi: Moshi) : JsonAdapter<JarvisUserAuthorityRefreshSessionResult>() {
  private var options: Options

  private var stringAdapter: JsonAdapter<String>

  public override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisUserAuthorityRefreshSessionResult" + ")"

  // Both properties are non-null without initializers, so this block must assign each one before
  // construction finishes.
  init {
    this.options = Options.of("new_sid")
    this.stringAdapter = moshi.a<String>(String::class.java, kotlin.collections.emptySet(), "newSid")
  }
}
