/*
 * Loads the HDR environment-light map from the config center under this key. The map is decoded
 * through a Gson map token, with an empty map as the default.
 */
package image.heif

import com.lorvodex.configcenter.getConfig

/**
 * [fresco_hdr_adapter_environment_light_config]
 */
internal object HdrEnvironmentConfigLoader : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        val config = getConfig()
        val key = "fresco_hdr_adapter_environment_light_config"
        val type = ConfigMapTypeToken().type
        val default = hashMapOf<String, String>()
        return config.getValueNotNullByType<HashMap<String, String>>(key, type, default)
    }
}
