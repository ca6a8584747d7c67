/*
 * Failure adapter for the plugin launcher. It logs the plugin name and error message, then passes
 * both to the optional onError, and skips that step when onError is null.
 */
package animation.pag

import com.lorvodex.petal.core.common.exc.PetalLaunchException
import logging.Logger2

/**
 * @description PAG 插件加载失败回调
 */
internal class PluginLoadErrorHandler(
    private val onError: ((String, PetalLaunchException) -> Unit)?
) : (String, PetalLaunchException) -> Unit {

    override fun invoke(pluginName: String, error: PetalLaunchException) {
        reportError(pluginName, error)
    }

    private fun reportError(pluginName: String, error: PetalLaunchException) {
        Logger2.error(
            "XYAnimationView",
            "launchPagPlugin load pag plugin pluginName: $pluginName error:${error.message}"
        )

        onError?.invoke(pluginName, error)
    }
}
