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
public suspend fun MindfulnessLauncher.buildMindfulnessSession(
    sessionId: String,
    businessId: String,
    languageTag: String,
    deviceId: String,
    manifest: MindfulnessH5Manifest,
    cacheKey: String,
): MindfulnessLaunchArgs {
    // Run one after the other on IO because the prefetch needs the resolved package.
    val resolved = withContext(Dispatchers.IO) {
        resolvePackage(manifest)
    }
    val hostPreloadResult = withContext(Dispatchers.IO) {
        resolveHostPrefetch(resolved)
    }
    val completedSession = MindfulnessSession(
        id = sessionId,
        entityId = MindfulnessSessionStatus.COMPLETED,
        sessionType = businessId,
        status = MindfulnessStep.RESULT,
        stageIndex = 100,
        businessId = languageTag,
    )
    val resultPayload = MindfulnessPayload.buildResultPayload(
        imagePrefetchResult = hostPreloadResult,
        hostNotFinishedMessage = deviceId,
        subTypeId = languageTag,
        session = completedSession,
        payloadVersion = resolved.manifest
    )
    // Any invalid field aborts here, before the background image is fetched. This means args with
    // an invalid payload are never cached.
    val missing = MindfulnessPayload.collectInvalidFields(resultPayload)
    if (missing.isNotEmpty()) {
        throw MindfulnessException.MissingRuntimeFields(missing)
    }
    // Fetched only after the payload has passed validation.
    val backgroundBitmap = fetchBackgroundImage(resultPayload)
    val args = MindfulnessLaunchArgs(
        mode = null,
        preparedAsset = resolved,
        session = completedSession,
        resultPayload = resultPayload,
        userId = context.packageManager.let { pm ->
            try {
                // Flags 0 requests no extra package data. A null versionName or a missing package
                // both give an empty string.
                pm.getPackageInfo(context.packageName, 0).versionName.orEmpty()
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }.orEmpty(),
        deviceId = null,
        backgroundImage = backgroundBitmap,
        latestSessionStatus = null,
        entryStage = false,
        shuffleToggle = true,
        resultPayloadJson = null,
        expectedRuntimeVersion = null,
    )
    // Writes to resultCache are serialised under cacheLock. The args are cached only after every
    // step above has succeeded.
    synchronized(cacheLock) {
        resultCache.put(cacheKey, args)
    }
    return args
}
