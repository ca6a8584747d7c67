/*
 * Gson type token that captures the generic map of String to WhiteNoiseSceneInfo.
 */
package app.whitenoise

import com.google.gson.reflect.TypeToken
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfo

internal class SceneInfoMapType : TypeToken<Map<String, WhiteNoiseSceneInfo>>()
