/*
 * Gson type token for a map whose values may be null.
 */
package app.mindfulness.payload

import com.google.gson.reflect.TypeToken

internal class StringAnyMapTypeTokenHolder : TypeToken<Map<String, Any?>>()
