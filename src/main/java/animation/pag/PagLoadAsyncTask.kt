/*
 * Runs once the PAG plugin has loaded. It resolves the PagViewManager through the delegate, stores
 * it on the delegate and passes it to onSuccess. When no instance is available, it passes an
 * IllegalArgumentException to onFailure instead. Either way, it then logs the time elapsed since
 * startTime.
 */
package animation.pag

import logging.Logger2
import pagview.PagViewManager

/**
 * @description PAG 插件加载成功回调
 */
internal class PagLoadAsyncTask(
    private val delegate: PagViewDelegate,
    private val onSuccess: (PagViewManager) -> Unit,
    private val onFailure: (Exception) -> Unit,
    private val startTime: Long
) : (String) -> Unit {

    private val callMethodName = "loadPagAsync"

    override fun invoke(pluginName: String) {
        delegate.pagViewManager = delegate.getPagViewManagerInstance()
        delegate.pagViewManager?.let { onSuccess.invoke(it) } ?: onFailure.invoke(
            IllegalArgumentException("launchPagPlugin pagViewManager is null")
        )

        val duration = System.currentTimeMillis() - startTime
        Logger2.info(
            "PagViewDelegate",
            "PagViewDelegate getPagViewManagerAsync " +
                    "callMethodName: $callMethodName load pag plugin success " +
                    "duration: $duration pagViewManager: ${delegate.pagViewManager}"
        )
    }
}
