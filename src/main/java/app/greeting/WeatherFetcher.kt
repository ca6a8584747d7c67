package app.greeting

import com.soltarex.somo.feature.home.model.SomoWeatherModel
import home.repository.CityWeatherCall
import home.repository.HomeRepository
import kotlin.coroutines.cancellation.CancellationException

class WeatherFetcher(
    private val api: HomeRepository
) {

    suspend fun fetchWeather(lat: Double, lng: Double, city: String?): Result<SomoWeatherModel> {
        return try {
            val token = api.sessionManager.token
            // A null response becomes a failure, so a success always holds a model. Thrown errors
            // other than cancellation are wrapped rather than rethrown.
            val resp = api.executeApi { CityWeatherCall(api, token, lat, lng, city.orEmpty())() }
                ?: return Result.failure(Exception("天气数据为空"))
            Result.success(resp)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
