/*
 * Reads the gainmap black-block switch from the config center as a Boolean, passing false as the
 * default.
 */
package image.heif

import com.lorvodex.configcenter.getConfig

/**
 * [fresco_heif_decode_fix_gainmap_black_switch]
 */
internal object GainmapBlackSwitchLoader : () -> Boolean {
    override fun invoke(): Boolean {
        val config = getConfig()
        val key = "fresco_heif_decode_fix_gainmap_black_switch"
        val type = BooleanTypeToken().type
        val default = false
        // Usable directly as a lazy initializer because the object is a () -> Boolean.
        return config.getValueNotNullByType<Boolean>(key, type, default)
    }
}
