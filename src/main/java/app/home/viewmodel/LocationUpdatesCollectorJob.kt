/*
 * Collects location results from the view model's repository and reloads weather and greeting only
 * when a successful result reports a city different from viewModel.lastCity. observe suspends for
 * as long as the location flow runs.
 */
package app.home.viewmodel

import android.util.Log
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 定位更新收集器
 * 监听定位结果变化，城市变化时刷新天气与问候语
 */
class LocationUpdatesCollectorJob(
    private val viewModel: SomoMainViewModel
) {
    private class LocationUpdatesCollector(
        private val viewModel: SomoMainViewModel
    ) : FlowCollector<Result<SomoLocationModel>> {
        override suspend fun emit(value: Result<SomoLocationModel>) {
            // Success and failure go to separate branches, and neither rethrows, so one failed
            // result does not end collection.
            value.fold(
                onSuccess = { loc ->
                    Log.d("SomoMainVM", "收到定位更新: city=${loc.city}")
                    if (loc.city != viewModel.lastCity) {
                        Log.d("SomoMainVM", "城市变化: ${viewModel.lastCity} → ${loc.city}，重新加载天气和问候语")
                        // lastCity is not changed here.
                        viewModel.reloadWeatherAndGreeting(loc)
                    }
                },
                onFailure = { e ->
                    Log.w("SomoMainVM", "定位更新失败", e)
                }
            )
        }
    }

    suspend fun observe() {
        viewModel.locationRepository.locationUpdates.collect(
            LocationUpdatesCollector(viewModel)
        )
    }
}
