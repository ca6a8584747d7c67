/*
 * Success adapter for the plugin launcher that logs the load and then forwards the plugin name to
 * onLoaded.
 */
package animation.pag

import logging.Logger2

/**
 * @description PAG 插件加载成功回调
 */
internal class PluginLoadSuccessListener(
    private val onLoaded: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(pluginName: String) {
        Logger2.debug("XYAnimationView", "launchPagPlugin load pag plugin success")

        onLoaded.invoke(pluginName)
    }
}
