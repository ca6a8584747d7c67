/*
 * Fetches one device location as a suspend call. A last known fix under five minutes old is
 * returned at once. Otherwise, if no provider is enabled, that older fix or null is returned. With
 * a provider on, one listener is registered per enabled provider, and the call suspends until the
 * first fix, a registration error or cancellation.
 */
package app.greeting

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "SomoLocationService"

/**
 * 原生定位请求。
 * 逻辑：先取最后已知 → LocationManager 请求回调；定位均未开启时取较旧的缓存兜底。
 */
class NativeLocationRequest(
    private val service: SomoLocationService,
) {

    /**
     * Returns null when providers are off and nothing is cached, or when registering listeners
     * throws, for example without location permission.
     */
    suspend fun request(): Location? {
        // 先取最后已知作为缓存基线
        val lastGps = try { service.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) } catch (_: Exception) { null }
        val lastNetwork = try { service.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) } catch (_: Exception) { null }
        var cached: Location? = when {
            // Equal timestamps favour GPS: with GPS and network both at time 1000, GPS is picked;
            // with network at 1001, network is picked.
            lastGps != null && lastNetwork != null -> if (lastGps.time >= lastNetwork.time) lastGps else lastNetwork
            lastGps != null -> lastGps
            else -> lastNetwork
        }

        // 5 分钟内的缓存直接采用
        cached?.let { loc ->
            val ageMs = System.currentTimeMillis() - loc.time
            // 300_000 ms is five minutes, so a fix 299_999 ms old is returned and one 300_000 ms
            // old goes on to a fresh request.
            if (ageMs < 300_000) {
                Log.d(TAG, "使用最后已知位置(${ageMs}ms): lat=${loc.latitude}, lng=${loc.longitude}")
                return loc
            }
        }

        // 检查定位开关，未开启时直接返回缓存
        val gpsEnabled = try { service.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) } catch (_: Exception) { false }
        val network = try { service.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) } catch (_: Exception) { false }
        // Here the cached fix may be of any age, since it has already failed the five-minute
        // check.
        if (!gpsEnabled && !network) {
            Log.w(TAG, "GPS 和网络定位均未开启")
            if (cached != null) {
                Log.d(TAG, "定位未开启，使用较旧的最后已知位置作为兜底")
                return cached
            }
            return null
        }

        // 调用 LocationManager API 请求新位置，已开启的 provider 均注册监听
        return suspendCancellableCoroutine { continuation ->
            var resumed = false

            // One listener serves both providers, so whichever delivers first supplies the result.
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // The flag stops a later callback, possibly from the other provider, from
                    // resuming the continuation a second time, which kotlinx.coroutines rejects.
                    if (!resumed && continuation.isActive) {
                        resumed = true
                        Log.d(TAG, "原生定位回调: lat=${location.latitude}, lng=${location.longitude}, provider=${location.provider}")
                        // Unregisters this listener from both providers at once, ending further
                        // callbacks.
                        try { service.locationManager.removeUpdates(this) } catch (e: Exception) { Log.w(TAG, "移除定位监听异常", e) }
                        continuation.resume(location)
                    }
                }
                override fun onProviderEnabled(provider: String) { Log.d(TAG, "Provider 开启: $provider") }
                override fun onProviderDisabled(provider: String) { Log.d(TAG, "Provider 关闭: $provider") }
                @Deprecated("Deprecated in API")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            }

            try {
                if (gpsEnabled) {
                    // Zero interval and zero distance ask for updates as soon as possible, and
                    // callbacks run on the main looper.
                    service.locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0, 0f, listener, Looper.getMainLooper(),
                    )
                    Log.d(TAG, "已注册 GPS_PROVIDER 监听")
                }
                if (network) {
                    service.locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0f, listener, Looper.getMainLooper(),
                    )
                    Log.d(TAG, "已注册 NETWORK_PROVIDER 监听")
                }
            } catch (e: SecurityException) {
                Log.e(TAG, "缺少定位权限", e)
                // A failed registration resumes with null rather than with the stale cached fix.
                if (!resumed && continuation.isActive) { resumed = true; continuation.resume(null) }
            } catch (e: Exception) {
                Log.e(TAG, "注册定位监听异常", e)
                if (!resumed && continuation.isActive) { resumed = true; continuation.resume(null) }
            }

            // Without a fix the call stays suspended until cancelled, so in that case this handler
            // is what releases the listener.
            continuation.invokeOnCancellation {
                try { service.locationManager.removeUpdates(listener) }
                catch (e: Exception) { Log.w(TAG, "取消定位时移除监听异常", e) }
            }
        }
    }
}
