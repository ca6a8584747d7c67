/*
 * Holds a city, its coordinates and region, and on invoke passes them to the repository API's
 * weather fetch.
 */
package app.home.data

class FetchWeatherBlock(
    private val repository: HomeRepository,
    private val cityName: String,
    private val latitude: Double,
    private val longitude: Double,
    private val region: String
) {
    suspend operator fun invoke(): HomeApi.WeatherResult {
        return repository.api.fetchCityWeather(cityName, latitude, longitude, region)
    }
}
