/*
 * Starts loading the PAG plugin group, wrapping the success and failure callbacks in logging
 * adapters before handing them to the plugin launcher.
 */
package animation.pag

import com.lorvodex.petal.pluginmanager.externalapi.launch

/**
 * @description 管理PAG插件
 */
internal object PagLauncher {

    const val pluginGroup = "animation_widgets"
    private const val DEFAULT_VALUE = 0
    private val lazyConfigStrategy = lazy(PagConfigLoader)

    /**
     * 加载PAG插件
     *
     */
    fun launch(
        onLoaded: PagLoadAsyncTask,
        onError: PagLoadFailureHandler
    ) {
        launch(
            pluginGroup,
            PluginLoadSuccessListener(onLoaded),
            PluginLoadErrorHandler(onError),
            true
        )
    }
}
