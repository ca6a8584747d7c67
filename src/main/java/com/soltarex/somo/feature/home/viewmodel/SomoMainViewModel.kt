/*
 * Builds the Somo home screen state by gathering location, weather and a greeting into one
 * SomoMainUiState, which the UI reads through a read-only flow. At construction it mirrors the
 * workflow state into that container. It then either applies the preloader's finished result,
 * waits for the preloader, or runs its own load through reload. reload gets a location, and
 * onLocationChanged fetches or reuses weather before handing off to loadGreeting, which updates
 * state, dispatches greeting side effects and calls applyWallpaper. applyWallpaper acts only once
 * per ViewModel, and fetchCityName waits on its URL write before asking for the city.
 */
package com.soltarex.somo.feature.home.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.soltarex.somo.GreetingSideEffect
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import app.greeting.HomeDataPreloader
import app.greeting.HomeReadyState
import app.greeting.LocationService
import app.greeting.HomePreloadIdle
import app.greeting.HomePreloadLoading
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvodex.xhs.xhsstorage.XhsKV
import app.greeting.SomoGreetingService
import app.greeting.WeatherFetcher
import app.greeting.WorkflowService
import app.home.state.HomeUiState
import app.home.state.HomeWallpaperCache
import app.home.state.SomoMainUiState
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Somo 首页 ViewModel —— 加载首页数据并通过只读 StateFlow 输出。
 *
 * - 内部 MutableStateFlow 保持可写，对 UI 层只暴露只读 StateFlow
 * - 单一 SomoMainUiState 容器（data class），所有字段变化走 _state.update { }
 */
class SomoMainViewModel(app: Context, api: LocationService, useCase: WeatherFetcher, repository: SomoGreetingService, applicationId: WorkflowService, sessionManager: SessionManager, preloader: HomeDataPreloader, sideEffectDispatcher: GreetingSideEffect) : ViewModel() {

    private val app = app
    private val api = api
    private val useCase = useCase
    private val repository = repository
    private val applicationId = applicationId

    /** 预加载器（启动时加载，结果供首屏消费） */
    private val preloader = preloader

    /** 副作用分发器 */
    private val sideEffectDispatcher = sideEffectDispatcher

    /**
     * Used only by cacheWeather, to turn the weather model into the JSON string it stores.
     */
    private val gson = Gson()

    private val requestLimiter by lazy { Mutex() }

    /** 唯一可写状态容器，对 UI 层不可见 */
    private val _state = MutableStateFlow(
        SomoMainUiState(
            viewState = HomeUiState.LOADING,
            isLoading = false,
            greetingModel = null,
            weatherModel = null,
            workflowStateId = SomoWorkflowStateIdentifier.DEFAULT,
            errorMessage = null,
            isWallpaperFinalized = false
        )
    )

    /** 对外暴露只读状态流 */
    val readOnlyStateFlow = _state.asStateFlow()

    val nicknameFlow = sessionManager.nicknameFlow

    /** The input bar sends only while the workflow is ready for a new try. */
    val sendEnabled: StateFlow<Boolean> = _state
        .map { it.workflowStateId == SomoWorkflowStateIdentifier.READY }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Set once the greeting's entrance animation has run, so returning to the tab shows it in place. */
    var hasPlayedEntrance = false

    /** 首页 KV（somo_main），存放上次的壁纸 URL 等。 */
    fun keyValueStore() = MainKvStoreFactory.instance()

    /**
     * Emitted only from init, when the preload was already ready at construction. The 16-slot
     * extra buffer lets the emitter continue without waiting for slow collectors. There is no
     * replay, so a collector that subscribes after the emit never sees it.
     */
    val preloadReadyEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    /** 壁纸处理只执行一次 */
    private var wallpaperLoaded = false

    /** 协程 job —— 用于 wallpaper 缓存写入 */
    private var _wallpaperJob: Job? = null

    private var _preloadApplied = false

    /** 最近一次成功获取天气的城市，用于跳过同城重复的天气请求 */
    private var _currentCityName: String? = null

    /**
     * Keyed by the forceRefresh flag, so it holds at most two entries, false and true, for the
     * ViewModel's lifetime.
     */
    private val _greetingCache: LinkedHashMap<Boolean, HomeWallpaperCache> = LinkedHashMap<Boolean, HomeWallpaperCache>()

    init {
        val loadStarted = AtomicBoolean(false)
        viewModelScope.launch {
            // Runs for the whole viewModelScope. Each identifier it receives is copied into
            // workflowStateId, and that field is what sendEnabled maps to true or false.
            applicationId.workflowState.collect { identifier ->
                _state.update { it.copy(workflowStateId = identifier) }
            }
        }
        viewModelScope.launch {
            // Fills the false slot of _greetingCache in the background and discards the result. It
            // runs alongside the preload handling below.
            getGreeting(false)
        }
        if (!loadStarted.compareAndSet(false, true)) {
            Log.d(TAG, "数据已加载过，跳过重复请求")
        } else {
            // Reads the preload state once, as a snapshot. The three branches either apply the
            // result now, wait for it, or load without it.
            when (val value = preloader.preloadState.value) {
                is HomeReadyState -> {
                    Log.d(TAG, "⏱️ 预加载数据已就绪，直接应用（无闪烁）")
                    applyPreloaded(value)
                    viewModelScope.launch {
                        // Launched because emit suspends. Collectors that are not yet subscribed
                        // miss this event.
                        preloadReadyEvents.emit(Unit)
                    }
                }
                is HomePreloadLoading -> {
                    Log.d(TAG, "⏱️ 预加载进行中，等待完成...")
                    // Shows loading right away. applyPreloaded or the greeting load later sets it
                    // back to false.
                    _state.update { it.copy(isLoading = true) }
                    viewModelScope.launch {
                        // Suspends until the state first leaves HomePreloadLoading. A ready result
                        // is applied, and any other state falls back to reload.
                        val result = preloader.preloadState.first { it !is HomePreloadLoading }
                        if (result is HomeReadyState) {
                            applyPreloaded(result)
                        } else {
                            reload()
                        }
                    }
                }
                is HomePreloadIdle -> {
                    Log.w(TAG, "⏱️ 预加载未启动（不应出现），兜底自行加载")
                    reload()
                }
            }
        }
    }

    /** 无定位信息时使用缓存天气，再加载问候语 */
    private suspend fun loadWithoutLocation(isInParam: Boolean) {
        Log.d(TAG, "无定位信息，尝试使用缓存天气")
        // Runs the cache read on the IO dispatcher. A null result leaves weatherModel untouched,
        // and the greeting is still requested, without weather fields.
        val cached = withContext(Dispatchers.IO) { preloader.preloadWeather(null) }
        if (cached != null) {
            Log.d(TAG, "使用缓存天气: description=${cached.description}, code=${cached.code}")
            _state.update { it.copy(weatherModel = cached) }
        }
        loadGreeting(cached, isInParam)
    }

    fun applyPreloaded(g: HomeReadyState) {
        val greeting = g.greeting
        val weather = g.weather
        val city = g.locationCity
        // Recording the city lets a later onLocationChanged for the same city skip the weather
        // request.
        _currentCityName = city
        // Unlike loadGreeting, this path leaves errorMessage as it was and dispatches no greeting
        // side effects.
        _state.update {
            it.copy(
                viewState = HomeUiState.GREETING,
                isLoading = false,
                greetingModel = greeting,
                weatherModel = weather
            )
        }
        applyWallpaper(greeting?.wallpaperUrl)
        Log.d(TAG, "预加载数据已应用: greeting=${greeting?.writing}, weather=${weather?.description}, city=${city}")
    }

    suspend fun fetchCityName(forceRefresh: Boolean): String? {
        // 等待有界：最多等 500ms，超时降级为 null
        val wallpaperJob = _wallpaperJob
        val collector = viewModelScope.async(Dispatchers.IO) {
            wallpaperJob?.join()
            api.getCityName()
        }
        return try {
            // Yields null if the wallpaper join plus the city lookup take longer than 500 ms. It
            // also yields null when getCityName itself returns null.
            withTimeoutOrNull(500L) {
                collector.await()
            }
        } finally {
            // Cancelling in finally stops a lookup that outlived the timeout. When await has
            // already completed, the cancel has no effect.
            collector.cancel()
        }
    }

    fun reload() {
        // Set before the coroutine starts. It is cleared by loadGreeting on both its success and
        // failure paths.
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // A failed Result and a null location both lead to loadWithoutLocation. This path
            // always passes isInParam = false.
            val location = api.invoke().getOrNull()
            if (location != null) {
                onLocationChanged(location, false)
            } else {
                loadWithoutLocation(false)
            }
        }
    }

    // -----------------------------------------------------------------------
    // 问候语独立逻辑 —— 不依赖天气
    // -----------------------------------------------------------------------
    suspend fun loadGreeting(weatherResult: SomoWeatherModel?, isInParam: Boolean) {
        // When isInParam is false, the greeting comes from the repository, using the current time
        // and the weather fields. Otherwise the preloader refreshes the session, and a null
        // greeting is wrapped as a failure so both sources share the error handling below.
        val result: Result<SomoGreetingModel> = if (!isInParam) {
            repository.fetchGreeting(
                System.currentTimeMillis(),
                weatherResult?.description,
                weatherResult?.code,
                false
            )
        } else {
            val greeting = preloader.refreshGreetingSession(weatherResult)
            if (greeting != null) {
                Result.success(greeting)
            } else {
                Result.failure(IllegalStateException("Startup Greeting unavailable"))
            }
        }
        val error = result.exceptionOrNull()
        // On failure, the state moves to GREETING with the error message. greetingModel keeps its
        // earlier value, which may be null. applyWallpaper is not reached on this path, so
        // isWallpaperFinalized stays unchanged.
        if (error != null) {
            Log.w(TAG, "问候语 API 失败，使用默认问候语", error)
            _state.update {
                it.copy(viewState = HomeUiState.GREETING, isLoading = false, errorMessage = error.message)
            }
            return
        }
        val greeting = result.getOrThrow()
        Log.d(TAG, "问候语获取成功: writing=${greeting.writing}, longGreeting=${greeting.longGreeting}, wallpaperUrl=${greeting.wallpaperUrl}")
        _state.update {
            it.copy(viewState = HomeUiState.GREETING, isLoading = false, greetingModel = greeting)
        }
        // try-catch 保护，防止副作用异常影响首页渲染。
        if (!isInParam) {
            // Runs only on the repository path. The three handlers run in order, so an exception
            // in one skips the ones after it.
            try {
                sideEffectDispatcher.handleMotionTemplateConfig(greeting.motionTemplateConfig)
                sideEffectDispatcher.handleMindfulnessEntry(greeting.mindfulnessEntry)
                sideEffectDispatcher.handleObdaTia(greeting.obdaTia)
            } catch (e: Throwable) {
                Log.w(TAG, "greeting 副作用分发异常（不影响首页展示）", e)
            }
        }
        // 根据 greeting 返回的 wallpaperUrl 触发壁纸缓存逻辑
        applyWallpaper(greeting.wallpaperUrl)
    }

    // -----------------------------------------------------------------------
    // 位置/天气变更后自动刷新
    // -----------------------------------------------------------------------
    suspend fun onLocationChanged(location: SomoLocationModel, isInParam: Boolean) {
        // 城市未变化 → 跳过天气 API 请求，使用缓存天气刷新问候语
        if (location.city != null && location.city == _currentCityName) {
            // A null city never matches, so a location without a city always fetches weather.
            Log.d(TAG, "城市未变化(${location.city})，跳过天气请求，使用缓存")
            val cached = withContext(Dispatchers.IO) { preloader.preloadWeather(null) }
            loadGreeting(cached, isInParam)
            return
        }
        val result = useCase.fetchWeather(
            location.latitude,
            location.longitude,
            location.city
        )
        val error = result.exceptionOrNull()
        if (error != null) {
            // _currentCityName is left unchanged here, so the next call for this city tries the
            // weather API again.
            Log.w(TAG, "天气 API 失败，尝试使用缓存天气", error)
            val cached = withContext(Dispatchers.IO) { preloader.preloadWeather(null) }
            loadGreeting(cached, isInParam)
            return
        }
        val weather = result.getOrThrow()
        Log.d(TAG, "天气获取成功: description=${weather.description}, code=${weather.code}")
        // 更新天气但保留 greetingText（如果已有）
        _state.update { it.copy(weatherModel = weather) }
        // The weather is cached on IO before the city is recorded. Because of this, the same-city
        // branch above reads weather that belongs to that city.
        withContext(Dispatchers.IO) { cacheWeather(weather) }
        // 记录当前城市，供下次判断是否跳过天气请求
        _currentCityName = location.city
        loadGreeting(
            weatherResult = weather,
            isInParam = isInParam
        )
    }

    /** 获取 greeting 缓存，按参数缓存 */
    suspend fun getGreeting(forceRefresh: Boolean): HomeWallpaperCache {
        // This is a check-then-fetch. Two concurrent callers with the same flag can both fetch,
        // and getOrPut keeps whichever value is stored first.
        val cached = _greetingCache.get(forceRefresh)
        if (cached != null) return cached
        val cityName = fetchCityName(forceRefresh)
        // cityName may be null after a timeout. That null is then cached and returned for the rest
        // of the ViewModel's life.
        val profile = HomeWallpaperCache(cityName)
        return _greetingCache.getOrPut(forceRefresh) { profile }
    }

    /** 应用壁纸 URL —— 只执行一次；按日/夜两个槽位记录 URL，并在后台缓存壁纸。 */
    fun applyWallpaper(wallpaperUrl: String?) {
        // Only the first call has any effect. Even a null or blank URL uses up that call and marks
        // the wallpaper as finalized.
        if (wallpaperLoaded) return
        if (wallpaperUrl == null || wallpaperUrl.isBlank()) {
            wallpaperLoaded = true
            _state.update { it.copy(isWallpaperFinalized = true) }
            return
        }
        wallpaperLoaded = true
        _state.update { it.copy(isWallpaperFinalized = true) }
        // 非夜间模式且 6:00–17:59 视为白天
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Reads the system resources' configuration, not the app's own configuration.
        val mode = Resources.getSystem().configuration.uiMode
        val isNightMode = (mode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        // For example, hour 17 gives day and hour 18 gives night. Night mode makes it night at any
        // hour.
        val isDay = !isNightMode && (hour in 6..17)
        val cacheKey = if (isDay) KEY_LAST_WALLPAPER_URL_DAY
        else KEY_LAST_WALLPAPER_URL_NIGHT
        // The job is stored so that fetchCityName can wait for this URL write to finish before it
        // looks up the city.
        _wallpaperJob = viewModelScope.launch(Dispatchers.IO) {
            keyValueStore().putString(cacheKey, wallpaperUrl)
        }
        // The home screen reads the wallpaper back from Glide's disk cache only (DATA).
        viewModelScope.launch(Dispatchers.IO) {
            // DATA stores the original downloaded bytes on disk. preload() fetches them without
            // showing the image anywhere.
            Glide.with(app).load(wallpaperUrl).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        }
    }

    /** The weather cache the preloader reads back (somo_settings, valid for 2 hours). */
    private fun cacheWeather(weather: SomoWeatherModel) {
        // A failure to write is logged and ignored, so it never interrupts onLocationChanged.
        try {
            val kv = XhsKV.getKV("somo_settings")
            kv.putString("SomoLastWeather", gson.toJson(weather))
            // The timestamp is written after the JSON, so the two values together describe the
            // same weather snapshot.
            kv.putLong("SomoLastWeatherTs", System.currentTimeMillis())
        } catch (e: Exception) {
            Log.w(TAG, "缓存天气失败", e)
        }
    }

    companion object {
        private const val TAG = "SomoMainVM"
        /**
         * The day and night keys give applyWallpaper two separate slots in the somo_main store.
         */
        private const val KEY_LAST_WALLPAPER_URL_DAY = "SomoLastWallpaperUrlDay"
        private const val KEY_LAST_WALLPAPER_URL_NIGHT = "SomoLastWallpaperUrlNight"
    }
}
