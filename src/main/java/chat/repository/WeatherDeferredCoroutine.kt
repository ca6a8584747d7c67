/*
 * Invoking it asks the location service for a weather description with timeoutMs 1200; the result
 * may be null.
 */
package chat.repository

/**
 * 获取天气描述（sendMessage 路径）
 */
internal class WeatherDeferredCoroutine(private val repository: ChatRepositoryImpl) {
    suspend operator fun invoke(): String? =
        repository.locationService.getOrFetchWeatherDescription(timeoutMs = 1200L)
}
