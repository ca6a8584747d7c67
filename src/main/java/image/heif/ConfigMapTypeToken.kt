/*
 * Gson token that keeps HashMap<String, String> as a full generic Type, which type erasure would
 * otherwise lose.
 */
package image.heif

import com.google.gson.reflect.TypeToken

class ConfigMapTypeToken : TypeToken<HashMap<String, String>>()
