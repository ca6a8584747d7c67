package app.greeting

import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel

/**
 * 数据加载完成状态
 *
 * @param greetingModel 问候语（可为 null）
 * @param weatherModel  天气数据（可为 null）
 * @param locationCity  定位城市名（可为 null）
 */
internal data class Ready(
    val greetingModel: SomoGreetingModel?,
    val weatherModel: SomoWeatherModel?,
    val locationCity: String?,
) : HomeUiState()
