/*
 * Declares a Moshi adapter type for ApiSnsInspirationGenerateCvOriginImages with a single nullable
 * String delegate slot, since all three model fields are nullable strings.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ApiSnsInspirationGenerateCvOriginImagesJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSnsInspirationGenerateCvOriginImages>() {
  private var options: Options? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null

  @Volatile
  private var constructorRef: Constructor<ApiSnsInspirationGenerateCvOriginImages>? = null

  /**
   * Capacity 61 fits exactly: a 21-character prefix, a 39-character class name and one closing
   * parenthesis.
   */
  public override fun toString(): String =
          buildString(61) {
            append("GeneratedJsonAdapter(").append("ApiSnsInspirationGenerateCvOriginImages")
                .append(')')
          }
}
