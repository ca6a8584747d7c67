/*
 * Gson type token subclass that keeps Map<String, Any?> generic information available at runtime.
 */
package app.mindfulness

import com.google.gson.reflect.TypeToken

internal class MapTypeToken : TypeToken<Map<String, Any?>>()
