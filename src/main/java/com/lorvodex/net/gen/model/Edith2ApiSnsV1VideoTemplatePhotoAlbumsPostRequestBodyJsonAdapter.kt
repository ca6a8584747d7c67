/*
 * Declares a typed conversion object for the request body. It keeps one slot per value type the
 * body uses, plus a constructor reference and an options object, all starting null until filled.
 * Its only shown behavior is toString, which returns a fixed label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import n8.MergeMessagesContinuation
import n8.MessageState
import n8.MessageType

class Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBodyJsonAdapter(
  moshi: MessageType
) : MergeMessagesContinuation<Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBody>() {
  private var bigDecimalAdapter: MergeMessagesContinuation<BigDecimal>? = null

  @Volatile
  private var constructorRef: Constructor<Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBody>? = null

  private var nullableBigDecimalAdapter: MergeMessagesContinuation<BigDecimal?>? = null

  private var nullableStringAdapter: MergeMessagesContinuation<String?>? = null

  private var nullableBooleanAdapter: MergeMessagesContinuation<Boolean?>? = null

  private var
      nullableArrayOfApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfosAdapter:
      MergeMessagesContinuation<Array<ApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfos>?>?
      = null

  private var options: MessageState? = null

  /**
   * The capacity of 75 matches the label exactly: 20 characters of GeneratedJsonAdapter, two
   * parentheses and the 53-character type name, so the builder never grows.
   */
  override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter").append('(').append("Edith2ApiSnsV1VideoTemplatePhotoAlbumsPostRequestBody").append(')')
  }
}
