/*
 * Fetches the PagStrategy stored under all_pag_config from the config center, or a default one
 * when none comes back.
 */
package animation.pag

import app.config4.ConfigCenterHolder

internal object PagConfigLoader : () -> PagStrategy {
    override fun invoke(): PagStrategy {
        return ConfigCenterHolder.instance.getConfig<PagStrategy>(
            "all_pag_config",
            PagConfigTypeToken().type,
            null
        ) ?: PagStrategy()
    }
}
