/*
 * A second Gson type token for the same Map<String, Any> type.
 */
package app.mindfulness.payload

import com.google.gson.reflect.TypeToken

internal class StringAnyMapTypeTokenAlt : TypeToken<Map<String, Any>>()
