/*
 * Runs the home screen's startup loading against SomoMainViewModel. loadData resolves the location
 * once and passes it to onLocationChanged, falling back to cached weather with greeting on any
 * failure. awaitPreloadOrFallback applies preloaded state or reloads. The collect methods feed
 * long-lived flows into MainFlowCollector.
 */
package app.home.state

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.greeting.HomeReadyState
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import com.soltarex.somo.feature.whitenoise.ui.TransformedFlow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LoadDataCoroutine(
    private val viewModel: SomoMainViewModel,
) {

    /**
     * 初始化数据加载
     * 1. 获取定位
     * 2. 加载天气
     * 3. 加载问候语
     */
    suspend fun loadData() {
        try {
            // 1. 定位
            val result = viewModel.appConfig.resolveLocation()
            val error = result.exceptionOrNull()
            if (error == null) {
                // error is null here, so getOrThrow cannot throw; a value that is not a
                // SomoLocationModel throws ClassCastException, which the catch below turns into
                // the cached-weather fallback.
                val loc = result.getOrThrow() as SomoLocationModel
                Log.d("SomoMainVM", "定位成功: lat=${loc.latitude}, lng=${loc.longitude}, city=${loc.city}")

                // 2. 加载天气和问候语
                viewModel.onLocationChanged(loc, true)
            } else {
                Log.w("SomoMainVM", "定位失败，使用缓存天气加载问候语", error)
                // 定位失败时，尝试使用缓存天气加载问候语
                viewModel.loadCachedWeather(loadGreeting = true)
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so that cancelling the calling coroutine is not
            // treated as a load failure.
            throw e
        } catch (e: Exception) {
            Log.e("SomoMainVM", "loadData 异常", e)
            viewModel.loadCachedWeather(loadGreeting = true)
        }
    }

    suspend fun collectUpdates() {
        // Suspends while the flow keeps emitting; the three collect methods differ only in their
        // source flow and the case index 0, 1 or 2.
        viewModel.appConfig.updatesFlow.collect(MainFlowCollector(viewModel, 0))
    }

    suspend fun collectCity() {
        viewModel.cityResolver.workflowStateId.a.collect(MainFlowCollector(viewModel,1))
    }

    suspend fun collectCityState() {
        viewModel.cityResolver.pollingEvents.collect(MainFlowCollector(viewModel,2))
    }

    // Suspends until the preload flow yields its first value
    suspend fun awaitPreloaded(): Any? {
        return TransformedFlow(viewModel.preloader.readyState, 5).first()
    }

    suspend fun awaitPreloadOrFallback() {
        try {
            // Null comes from the 5000 ms timeout or from a null first value. An empty flow makes
            // first throw NoSuchElementException, which also ends in reload.
            val readyState = withTimeoutOrNull(5000L) { awaitPreloaded() } as HomeReadyState?
            if (readyState != null) {
                Log.d("SomoMainVM", "⏱️ 预加载首次就绪，应用数据")
                viewModel.applyPreloaded(readyState)
                viewModel.viewModelScope.launch { ViewStateCollector(viewModel,readyState,1).collect() }
            } else {
                Log.w("SomoMainVM", "⏱️ 等待预加载超时 (5000ms)，执行兜底加载")
                viewModel.reload()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("SomoMainVM", "等待预加载异常，执行兜底加载", e)
            viewModel.reload()
        }
    }
}
