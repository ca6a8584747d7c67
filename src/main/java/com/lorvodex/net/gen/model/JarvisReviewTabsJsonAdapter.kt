/*
 * Declares the Moshi JsonAdapter for JarvisReviewTabs, built from a Moshi instance, holding the
 * review_tabs key in an Options table with an array-adapter slot that starts null.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class `JarvisReviewTabsJsonAdapter`(
  moshi: Moshi,
) : JsonAdapter<JarvisReviewTabs>() {
  /**
   * The single name sits at index 0 of this table.
   */
  private var options: Options = Options.of("review_tabs")

  private var nullableArrayOfJarvisReviewTabAdapter: JsonAdapter<Array<JarvisReviewTab>>? = null

  @Volatile
  private var constructorRef: Constructor<JarvisReviewTabs>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisReviewTabs" + ")"
}
