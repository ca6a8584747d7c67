/*
 * Holds the state used to convert the request body with its two fields: the JSON key names, one
 * adapter per field type, and a cached constructor.
 */
package com.lorvodex.net.gen.model

import util.ComposeLayoutHelper
import java.lang.reflect.Constructor
import json.MergeMessagesContinuation
import json.MessageState
import json.MessageType

public class Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBodyJsonAdapter(moshi: MessageType) : MergeMessagesContinuation<Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBody>() {
  /**
   * Keys match the body's property names exactly, recommendImages then source.
   */
  private var options: MessageState = MessageState.of("recommendImages", "source")

  private lateinit var arrayOfApiSnsV1VideoTemplateRecommendImageTemplateRecommendImagesAdapter:
      MergeMessagesContinuation<Array<ApiSnsV1VideoTemplateRecommendImageTemplateRecommendImages>>

  private lateinit var nullableIntAdapter: MergeMessagesContinuation<Int?>

  /**
   * Volatile so a constructor cached by one thread is visible to others; null until first set.
   */
  @Volatile
  private var constructorRef:
      Constructor<Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBody>? = null

  /**
   * Returns a fixed label naming the adapted body type.
   */
  override fun toString(): String =
      ComposeLayoutHelper.buildString(86,
      "GeneratedJsonAdapter(Edith2ApiSnsV1VideoTemplateRecommendImageTemplatePostRequestBody)")
}
