package app.greeting

import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel

/**
 * 数据加载完成状态
 *
 * @param greeting 问候语（可为 null）
 * @param weather  天气数据（可为 null）
 * @param locationCity  定位城市名（可为 null）
 */
data class HomeReadyState(
    val greeting: SomoGreetingModel?,
    val weather: SomoWeatherModel?,
    val locationCity: String?,
) : HomePreloadState()

/** The value of [HomeDataPreloader.preloadState]: idle until a preload publishes [HomeReadyState]. */
sealed class HomePreloadState

/** Nothing preloaded yet, or the preload was reset. */
object HomePreloadIdle : HomePreloadState()

/** A start-up preload is running. */
object HomePreloadLoading : HomePreloadState()
