/*
 * Binds a token, coordinates and city name up front so that invoking the object later sends one
 * city-weather request through the repository's api.
 */
package home.repository

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.home.model.SomoWeatherModel

class CityWeatherCall(
    private val repository: HomeRepository,
    private val token: String,
    private val latitude: Double,
    private val longitude: Double,
    private val cityName: String,
) {
    suspend operator fun invoke(): BaseResponse<SomoWeatherModel> {
        return repository.api.fetchCityWeather(token, latitude, longitude, cityName)
    }
}
