/*
 * Converts SearchInterventionRecommendQuery to and from a JSON object with Moshi. word_request_id
 * is required: a JSON null fails as soon as it is read, and a missing key fails after the object
 * ends. queries is optional and is passed to the cached default-arguments constructor, with a
 * bitmask marking whether it was read.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchInterventionRecommendQueryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchInterventionRecommendQuery>() {
  private var options: JsonReader.Options = JsonReader.Options.of("word_request_id", "queries")

  private var stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

  private var nullableArrayOfSearchInterventionRecommendQueryQueriesAdapter: JsonAdapter<Array<SearchInterventionRecommendQueryQueries>> =
      moshi.adapter(Array<SearchInterventionRecommendQueryQueries>::class.java)

  @Volatile
  private var constructorRef: Constructor<SearchInterventionRecommendQuery>? = null

  override fun fromJson(reader: JsonReader): SearchInterventionRecommendQuery? {
    var wordRequestId: String? = null
    var queries: Array<SearchInterventionRecommendQueryQueries>? = null
    // Only bit 1, for queries, is ever cleared; wordRequestId has no default, so its bit is not
    // consulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but has a null value throws here, naming both the property and
          // the JSON key.
          wordRequestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordRequestId", "word_request_id", reader)
        }
        1 -> {
          queries = nullableArrayOfSearchInterventionRecommendQueryQueriesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor: Constructor<SearchInterventionRecommendQuery>? = this.constructorRef
    if (localConstructor == null) {
      // Parameters are the two properties, then the Int mask and the default-constructor marker.
      localConstructor = SearchInterventionRecommendQuery::class.java.getDeclaredConstructor(String::class.java,
          Array<SearchInterventionRecommendQueryQueries>::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        wordRequestId ?: throw Util.missingProperty("wordRequestId", "word_request_id", reader),
        queries,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchInterventionRecommendQuery?) {
    if(value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("word_request_id")
    stringAdapter.toJson(writer, value.wordRequestId)
    writer.name("queries")
    // queries is written even when null; whether it then appears depends on the writer's
    // serializeNulls setting.
    nullableArrayOfSearchInterventionRecommendQueryQueriesAdapter.toJson(writer, value.queries)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(SearchInterventionRecommendQuery)"
  }
}
