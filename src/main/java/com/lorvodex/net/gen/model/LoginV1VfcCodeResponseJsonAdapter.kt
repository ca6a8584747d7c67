/*
 * Declares a Moshi JsonAdapter for LoginV1VfcCodeResponse with reader options, a nullable Boolean
 * delegate and a cached constructor slot; toString names the adapter and its type.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class LoginV1VfcCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginV1VfcCodeResponse>() {
  private lateinit var options: Options

  private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>

  @Volatile
  private var constructorRef: Constructor<LoginV1VfcCodeResponse>? = null

  // Construction always fails with a NullPointerException.
  init {
    throw NullPointerException()
  }

  /**
   * The capacity of 44 equals the output length: 21 prefix characters, 22 for the type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LoginV1VfcCodeResponse").append(')') }
}
