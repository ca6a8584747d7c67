/*
 * Loads the HDR luminance-limiter map from the config center, decoding it through
 * LumConfigMapTypeToken and falling back to an empty map.
 */
package image.heif

import com.lorvodex.configcenter.getConfig

/**
 * [fresco_hdr_lum_limiter_config]
 */
internal object HdrLumLimiterConfigLoader : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        val config = getConfig()
        val key = "fresco_hdr_lum_limiter_config"
        val type = LumConfigMapTypeToken().type
        val default = hashMapOf<String, String>()
        return config.getValueNotNullByType<HashMap<String, String>>(key, type, default)
    }
}
