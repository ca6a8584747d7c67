/*
 * Gson type token that keeps the generic type Map<String, Any>.
 */
package app.mindfulness.payload

import com.google.gson.reflect.TypeToken

internal class StringAnyMapTypeToken : TypeToken<Map<String, Any>>()
