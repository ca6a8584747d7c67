/*
 * Gson token for HashMap<String, String>, used by the luminance-limiter config loader.
 */
package image.heif

import com.google.gson.reflect.TypeToken

class LumConfigMapTypeToken : TypeToken<HashMap<String, String>>()
