package app.heif

import com.google.gson.Gson
import image.heif.GainmapBlackSwitchLoader
import image.heif.HdrAdapterDefaultConfig
import image.heif.HdrLumLimiterConfigLoader

/**
 * Initial values of HeifDecoderHelper's lazy gainmap settings: the HDR adapter's default
 * parameters (as the JSON the native adapter takes), the luminance limiter config and the
 * black-gainmap fix switch, both from the config center (image.heif loaders).
 */
object GainmapInitializers {
    @JvmField
    val defaultMetadata: () -> String = { Gson().toJson(HdrAdapterDefaultConfig()) }

    @JvmField
    val metadataMap: () -> HashMap<String, String> = HdrLumLimiterConfigLoader

    @JvmField
    val gainmapFlag: () -> Boolean = GainmapBlackSwitchLoader
}
