/*
 * Completes a suspended one-shot location request with the first fix delivered by the Android
 * location service. A BooleanRef shared with the caller records that the continuation was resumed.
 * On the first fix, while the continuation is still active, the listener sets that flag,
 * unregisters itself from the LocationService's LocationManager, and resumes with the location.
 */
package app.greeting

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.util.Log
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class SomoLocationListener(
    private val resumed: Ref.BooleanRef, 
    private val continuation: CancellableContinuation<Location?>, 
    private val locationHolder: LocationService) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // The flag is set before unregistering and resuming, so a fix that arrives later returns
        // here.
        if (resumed.element) return
        if (continuation.isActive) {
            resumed.element = true
            Log.d("SomoLocationService", "原生定位回调: lat=${location.latitude}, lng=${location.longitude}, provider=${location.provider}")
            try {
                // If unregistering fails, the error is logged and the continuation is still
                // resumed.
                locationHolder.getLocationManager().removeUpdates(this)
            } catch (e: Exception) {
                Log.w("SomoLocationService", "移除定位监听异常", e)
            }
            continuation.resume(location)
        }
    }

    /**
     * Status changes are ignored; provider on/off changes below are only logged.
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) { }

    override fun onProviderEnabled(provider: String) {
        Log.d("SomoLocationService", ("Provider 开启: $provider"))
    }

    override fun onProviderDisabled(provider: String) {
        Log.d("SomoLocationService", ("Provider 关闭: $provider"))
    }
    
}
