/*
 * Handles a failed plugin load. The launch exception goes to onFailure first, and then an error
 * log records the milliseconds since startTime and the exception message.
 */
package animation.pag

import com.lorvodex.petal.core.common.exc.PetalLaunchException
import logging.Logger2

/**
 * @description PAG 插件加载失败回调
 */
internal class PagLoadFailureHandler(
    private val onFailure: (Exception) -> Unit,
    private val startTime: Long
) : (String, PetalLaunchException) -> Unit {
    private val callMethodName = "loadPagAsync"

    /**
     * 加载失败回调
     *
     */
    override fun invoke(pluginName: String, error: PetalLaunchException) {
        reportFailure(pluginName, error)
    }

    private fun reportFailure(pluginName: String, error: PetalLaunchException) {
        onFailure.invoke(error)
        // Elapsed time is measured when the failure arrives; for example, a startTime of 1000 and
        // a failure at 1350 logs a duration of 350.
        val duration = System.currentTimeMillis() - startTime
        Logger2.error(
            "PagViewDelegate",
            "PagViewDelegate getPagViewManagerAsync " +
                    " callMethodName: $callMethodName load pag plugin fail " +
                    " duration: $duration error:${error.message}"
        )
    }
}
