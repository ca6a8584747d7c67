package app.download

import android.content.Context
import android.util.Log
import app.whitenoise2.WhiteNoisePlayerData
import app.whitenoise3.AssetCache
import app.whitenoise3.AssetRequest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Downloads white-noise scene assets into [AssetCache] one at a time, in the order given; each
 * asset is tried up to [attempts] times. A cancelled pass stops before its next asset.
 */
class WhiteNoiseAssetDownloader(
    context: Context,
    private val cacheDirName: String?,
    private val attempts: Int,
) {
    private val appContext = context.applicationContext

    /** [player] answers whether an asset is already cached (true skips it). */
    suspend fun downloadAllMedia(player: (String) -> Any?, assets: List<AssetRequest>, mutex: Mutex) {
        mutex.withLock {
            for (asset in assets) {
                currentCoroutineContext().ensureActive()
                if (player(asset.url) == true) continue
                download(asset)
            }
        }
    }

    suspend fun downloadImages(assets: List<AssetRequest>, scene: WhiteNoisePlayerData?, mutex: Mutex) {
        mutex.withLock {
            for (asset in assets) {
                currentCoroutineContext().ensureActive()
                if (AssetCache.cachedFile(appContext, asset.url) != null) continue
                if (!download(asset)) Log.w(TAG, "image not cached for scene ${scene?.sceneId}: ${asset.url}")
            }
        }
    }

    private suspend fun download(asset: AssetRequest): Boolean {
        for (attempt in 0 until attempts.coerceAtLeast(1)) {
            if (AssetCache.ensureAsset(appContext, asset, cacheDirName) != null) return true
            // 1 s, 2 s, 4 s ... between attempts
            delay(1000L shl attempt.coerceAtMost(4))
        }
        return false
    }

    private companion object {
        const val TAG = "WhiteNoiseAssets"
    }
}
