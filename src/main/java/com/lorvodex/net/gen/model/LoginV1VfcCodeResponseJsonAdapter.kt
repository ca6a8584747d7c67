package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class LoginV1VfcCodeResponseJsonAdapter(
  moshi: c
) : a_2<LoginV1VfcCodeResponse>() {
  private lateinit var options: b

  private lateinit var nullableBooleanAdapter: a_2<Boolean?>

  @Volatile
  private var constructorRef: Constructor<LoginV1VfcCodeResponse>? = null

  // Construction always fails with a NullPointerException.
  init {
    throw NullPointerException()
  }

  /**
   * 44 is the exact length: 21-character prefix, 22-character class name, one closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LoginV1VfcCodeResponse").append(')') }
}
