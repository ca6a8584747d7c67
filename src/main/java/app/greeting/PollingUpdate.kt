package app.greeting

import com.soltarex.somo.feature.home.model.SomoPollingResponse

/** 轮询更新事件 */
internal data class PollingUpdate(
    val response: SomoPollingResponse
) : PollingEvent()
