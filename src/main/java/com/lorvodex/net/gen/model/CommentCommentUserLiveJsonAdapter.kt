/*
 * Moshi adapter for CommentCommentUserLive, with a non-null Int adapter for liveStatus, a Boolean
 * adapter for the three flags and a nullable String adapter for the strings.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class CommentCommentUserLiveJsonAdapter(moshi: Moshi) : JsonAdapter<CommentCommentUserLive>() {
  private var options: Options? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null

  private var intAdapter: JsonAdapter<Int>? = null

  private var booleanAdapter: JsonAdapter<Boolean>? = null

  /**
   * Volatile, so a constructor cached on one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<CommentCommentUserLive>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CommentCommentUserLive").append(')') }
}
