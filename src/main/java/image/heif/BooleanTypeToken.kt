/*
 * Gson token capturing Boolean so config reads receive a reflected Type.
 */
package image.heif

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
