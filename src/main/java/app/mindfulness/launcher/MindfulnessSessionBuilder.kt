/*
 * Builds read-only launch args for reviewing a finished mindfulness session. The H5 package is
 * resolved on the IO dispatcher, and the host prefetch is then resolved from that package. A
 * completed session and the result payload are built from those results. The payload is validated
 * before the background image is fetched and the args are cached. Each step needs the result of
 * the step before it, so the calls run in sequence.
 */
package app.mindfulness.launcher

import android.content.pm.PackageManager
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mindfulness.MindfulnessLaunchArgs
import app.mindfulness.payload.MindfulnessPayload

/**
 * Build an [MindfulnessLaunchArgs] suitable for showing a completed
 * session's result in H5.
 * Prepares the H5 package for [manifest], builds a completed session, builds and validates the
 * result payload, loads the background image, and caches the assembled [MindfulnessLaunchArgs]
 * under [cacheKey].
 */
internal suspend fun MindfulnessLauncher.buildMindfulnessSession(
    sessionId: String,
    businessId: String,
    languageTag: String,
    deviceId: String,
    manifest: MindfulnessH5Manifest,
    cacheKey: String,
): MindfulnessLaunchArgs {
    val resolved = withContext(Dispatchers.IO) {
        resolvePackage(manifest)
    }
    // The host prefetch takes the resolved package, so it can only start after the package call
    // returns.
    val hostPreloadResult = withContext(Dispatchers.IO) {
        resolveHostPrefetch(resolved)
    }
    // progressPercent 100 with the RESULT step marks the session as finished, matching
    // isReadOnlyReview below.
    val completedSession = MindfulnessSession(
        sessionId = sessionId,
        status = MindfulnessSessionStatus.COMPLETED,
        targetDate = businessId,
        progressStep = MindfulnessStep.RESULT,
        progressPercent = 100,
        selectedWishText = languageTag,
    )
    val resultPayload = MindfulnessPayload.buildResultPayload(
        hostPreloadResult,
        deviceId,
        languageTag,
        completedSession,
        resolved.manifest
    )
    // A non-empty list throws before the image fetch and before caching, so a failed payload is
    // never stored.
    val missing = MindfulnessPayload.collectInvalidFields(resultPayload)
    if (missing.isNotEmpty()) {
        throw MindfulnessException.MissingRuntimeFields(missing)
    }
    val backgroundBitmap = fetchBackgroundImage(resultPayload)
    val args = MindfulnessLaunchArgs(
        entrySource = null,
        h5Package = resolved,
        session = completedSession,
        runtimeConfig = resultPayload,
        appVersion = context.packageManager.let { pm ->
            try {
                // A null versionName or a NameNotFoundException both end up as an empty string.
                pm.getPackageInfo(context.packageName, 0).versionName.orEmpty()
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }.orEmpty(),
        nativeLoadingOverlay = null,
        backgroundAsset = backgroundBitmap,
        loadingRevealAtUptimeMillis = null,
        initialMuted = false,
        isReadOnlyReview = true,
        practiceUserId = sessionManager.getUserId(),
        onRestartRequested = null,
    )
    // The write to resultCache is made under cacheLock, so it cannot interleave with other code
    // that holds the same lock.
    synchronized(cacheLock) {
        resultCache.put(cacheKey, args)
    }
    return args
}
