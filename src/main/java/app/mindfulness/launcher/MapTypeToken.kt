package app.mindfulness.launcher

import com.google.gson.reflect.TypeToken

/**
 * TypeToken subclass that captures the generic map type
 * `Map<String, *>` for Gson reflection.
 */
class MapTypeToken : TypeToken<Map<String, *>>()
