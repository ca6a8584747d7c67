/*
 * Downloads, verifies and unpacks an H5 bundle described by a manifest into app storage, then
 * records it as the current package if it still matches the advertised manifest. preload keeps at
 * most one active preload per cache key, cancels active preloads for other keys, and launches
 * ensurePackage on ioScope. ensurePackage registers an H5ListenerRegistry under the cache key,
 * runs runPackageJob on the IO dispatcher and unregisters it afterwards. runPackageJob goes
 * through download with retries, checksum checks, unzip to a .tmp directory and a move into place,
 * entry lookup, the manifest save and removal of the previous version's files, reporting each
 * stage through notifyProgress. jobs is guarded by jobLock and preloadJobs by preloadLock.
 */
package com.soltarex.somo.feature.mindfulness.h5

import android.content.Context
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicBoolean

class MindfulnessH5PackageManager(
    @JvmField internal val appContext: Context,
    private val downloader: H5Downloader,
    private val manifestStore: MindfulnessH5ManifestStore
) {

    /**
     * Unpacked packages live under filesDir/MindfulnessH5, one directory per sanitized cache key;
     * packageDir delegates to this same Lazy, so both resolve one File instance.
     */
    @JvmField
    internal val packageDirLazy: Lazy<File> = lazy {
        File(appContext.filesDir, "MindfulnessH5")
    }
    private val packageDir: File by packageDirLazy

    /**
     * Archives are kept in cacheDir and named after the sanitized cache key; a zip is deleted
     * after a checksum failure or after its entry file is found.
     */
    private val zipDir: File by lazy {
        File(appContext.cacheDir, "mindfulness_h5_zips")
    }

    /**
     * Maps a cache key to the registry of its current run; ensurePackage overwrites any earlier
     * entry for the same key.
     */
    internal val jobs = mutableMapOf<String, H5ListenerRegistry>()
    internal val jobLock = Any()

    /**
     * With SupervisorJob, one failing preload coroutine does not cancel the scope or the other
     * coroutines in it.
     */
    internal val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val preloadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val preloadJobs = mutableMapOf<String, Job>()
    private val preloadLock = Any()

    private val initialized = AtomicBoolean(false)

    @Volatile
    private var cachedManifest: MindfulnessH5Manifest? = null

    /** Drops the registered job for [cacheKey], but only if it is still [job]. */
    internal fun removeJob(cacheKey: String, job: H5ListenerRegistry) {
        synchronized(jobLock) {
            // Identity check: if a newer run for the same key has replaced the entry, the older
            // run's cleanup must leave the newer registry in place.
            if (jobs[cacheKey] === job) {
                jobs.remove(cacheKey)
            }
        }
    }

    /**
     * Every call starts a fresh run. The registry is removed in finally, so it is removed whether
     * runPackageJob returns or throws. The result is runPackageJob's return value; the
     * CompletableDeferred in the registry is not completed here.
     */
    private suspend fun ensurePackage(manifest: MindfulnessH5Manifest): MindfulnessH5Package =
        withContext(Dispatchers.IO) {
            val cacheKey = manifest.cacheKey
            val job = H5ListenerRegistry(CompletableDeferred<MindfulnessH5Package>(), CopyOnWriteArrayList<Any>())
            synchronized(jobLock) {
                jobs[cacheKey] = job
            }
            try {
                runPackageJob(manifest, job)
            } finally {
                removeJob(cacheKey, job)
            }
        }

    /** Stores the latest progress on [job] and forwards it to every listener. */
    internal fun notifyProgress(job: H5ListenerRegistry, progress: MindfulnessH5PackageProgress) {
        // items keeps only the latest progress: the first call adds it and later calls overwrite
        // index 0, so the list never grows past one element.
        synchronized(job.items) {
            if (job.items.isEmpty()) {
                job.items.add(progress)
            } else {
                job.items[0] = progress
            }
        }
        // Listeners are stored untyped and cast at call time; an exception from one listener,
        // including a failed cast, is logged and the remaining listeners are still called.
        for (listener in job.listeners) {
            runCatching {
                @Suppress("UNCHECKED_CAST")
                (listener as (MindfulnessH5PackageProgress) -> Unit)(progress)
            }.exceptionOrNull()?.let { e ->
                SomoLog.w(TAG, "progress 回调异常: ${e}")
            }
        }
    }

    /**
     * Blocks the calling thread, including Thread.sleep between retries. It throws
     * MindfulnessException on download, checksum, unzip, move or entry failures. A failed manifest
     * save does not throw; the package is still returned.
     */
    internal fun runPackageJob(
        manifest: MindfulnessH5Manifest,
        job: H5ListenerRegistry
    ): MindfulnessH5Package {
        notifyProgress(job, MindfulnessH5PackageProgress(PackageStage.CheckingCache, 0.0))

        // Non-safe characters in the cache key become underscores, so the key "v1/a b" gives the
        // file "v1_a_b.zip".
        val zipFile = File(zipDir, manifest.cacheKey.sanitizeCacheKey() + ".zip")
        val tStart = System.currentTimeMillis()
        SomoLog.i(TAG, "[runPackageJob] start download version=${manifest.version} url=${manifest.bundleUrl} → ${zipFile.absolutePath}")

        // Shared across retries, so a retry repeating an earlier percent stays silent.
        val lastPercent = Ref.IntRef().apply { element = -1 }
        zipFile.parentFile?.mkdirs()

        // Retries transient failures (network errors, 5xx, 408, 429) with exponential backoff.
        val maxAttempts = 3
        var lastError: MindfulnessException? = null
        var downloaded = false
        for (attempt in 1..maxAttempts) {
            try {
                // The reporter pushes Downloading progress and logs every 10 percent.
                downloader.downloadOnce(
                    manifest.bundleUrl,
                    zipFile,
                    DownloadProgressReporter(this, job, lastPercent, manifest),
                )
                if (attempt > 1) {
                    SomoLog.i("MDF/H5Downloader", "download 成功(第 $attempt 次尝试)")
                }
                downloaded = true
                break
            } catch (e: MindfulnessException) {
                lastError = e
                // DownloadFailed is always retried; an HTTP status is retried only for 5xx, 408 or
                // 429, so a 404 fails on the first attempt.
                val isRetriable = when (e) {
                    is MindfulnessException.DownloadFailed -> true
                    is MindfulnessException.DownloadHttpStatus -> e.httpCode in 500..599 || e.httpCode == 408 || e.httpCode == 429
                    else -> false
                }
                if (isRetriable && attempt < maxAttempts) {
                    // Backoff doubles per attempt: 500 ms after attempt 1 and 1000 ms after
                    // attempt 2. A failure on attempt 3 is thrown without waiting, so the total
                    // wait is at most 1500 ms.
                    val delay = 500L * (1L shl (attempt - 1))
                    SomoLog.w("MDF/H5Downloader", "download 失败(第 $attempt 次)，${delay}ms 后重试: $e")
                    try {
                        Thread.sleep(delay)
                    } catch (ie: InterruptedException) {
                        // Restores the interrupt flag before rethrowing the download error, so the
                        // interruption stays visible to the calling code.
                        Thread.currentThread().interrupt()
                        throw e
                    }
                } else {
                    SomoLog.w("MDF/H5Downloader", "download 失败(第 $attempt 次，不再重试): $e")
                    throw e
                }
            }
        }
        if (!downloaded) {
            throw lastError ?: MindfulnessException.DownloadFailed()
        }

        val downloadCost = System.currentTimeMillis() - tStart
        SomoLog.i(TAG, "[runPackageJob] download done version=${manifest.version} size=${zipFile.length()}B cost=${downloadCost}ms")

        notifyProgress(job, MindfulnessH5PackageProgress(PackageStage.Verifying, 1.0))
        val tVerify = System.currentTimeMillis()
        try {
            // Each digest is checked only when the manifest provides it; MD5 may be null or empty,
            // and SHA-256 is skipped when empty.
            manifest.md5?.takeIf { it.isNotEmpty() }?.let {
                ChecksumVerifier.verifyChecksum(zipFile, it, "MD5")
            }
            if (manifest.sha256.isNotEmpty()) {
                ChecksumVerifier.verifyChecksum(zipFile, manifest.sha256, "SHA-256")
            }
            SomoLog.i(TAG, "[runPackageJob] verify ok version=${manifest.version} cost=${System.currentTimeMillis() - tVerify}ms")
        } catch (e: MindfulnessException) {
            SomoLog.w(TAG, "[runPackageJob] verify FAIL version=${manifest.version} expectedMd5=${manifest.md5} expectedSha=${manifest.sha256} err=$e")
            // Removes the mismatching archive so the next run downloads it again.
            zipFile.delete()
            throw e
        }

        notifyProgress(job, MindfulnessH5PackageProgress(PackageStage.Unzipping, 1.0))
        val tUnzip = System.currentTimeMillis()
        val targetDir = File(packageDir, manifest.cacheKey.sanitizeCacheKey())
        // Unpacking into a sibling .tmp directory keeps any existing target untouched if unzip
        // fails.
        val tmpDir = File(packageDir, manifest.cacheKey.sanitizeCacheKey() + ".tmp")

        // The stale tmp dir is cleared before unzipping.
        if (tmpDir.exists()) {
            tmpDir.deleteRecursively()
        }
        tmpDir.mkdirs()

        try {
            ZipUtils.unzip(zipFile, tmpDir)
        } catch (e: MindfulnessException) {
            SomoLog.w(TAG, "[runPackageJob] unzip FAIL version=${manifest.version} err=$e")
            tmpDir.deleteRecursively()
            throw e
        }

        // The old target is cleared only after a successful unzip, so the rename below has a free
        // destination.
        if (targetDir.exists()) {
            targetDir.deleteRecursively()
        }

        // renameTo only returns false on failure. The fallback copies the tree and then deletes
        // tmp. A copy failure is logged, tmp is removed, and the error is rethrown as UnzipFailed.
        if (!tmpDir.renameTo(targetDir)) {
            try {
                tmpDir.copyRecursively(targetDir)
                tmpDir.deleteRecursively()
            } catch (e: Throwable) {
                SomoLog.w(TAG, "[runPackageJob] tmp→pkg dir move FAIL version=${manifest.version} err=$e")
                tmpDir.deleteRecursively()
                throw MindfulnessException.UnzipFailed(e)
            }
        }

        SomoLog.i(
            TAG,
            "[runPackageJob] unzip ok version=${manifest.version} cost=${System.currentTimeMillis() - tUnzip}ms → ${targetDir.absolutePath}"
        )

        // Looks for the exact relative path first, then searches the tree; a missing entry fails
        // the run after the package has already been moved into targetDir.
        val indexFile = findEntryFile(targetDir, manifest.entry)
        if (indexFile == null) {
            SomoLog.w(TAG, "[runPackageJob] EntryNotFound version=${manifest.version} entry=${manifest.entry} pkgDir=${targetDir.absolutePath}")
            throw MindfulnessException.EntryNotFound(manifest.entry)
        }

        // With root /f/MindfulnessH5/k and index /f/MindfulnessH5/k/dist/index.html, the result is
        // "dist/index.html"; trim strips the leading separator.
        val relativePath = indexFile.absolutePath.removePrefix(targetDir.absolutePath).trim(File.separatorChar)

        // The archive is deleted only on this success path; after an unzip, move or entry failure
        // it stays in zipDir.
        zipFile.delete()

        val pkg = MindfulnessH5Package(
            manifest = manifest,
            packageRootDir = targetDir.absolutePath,
            indexFilePath = indexFile.absolutePath,
            indexRelativePath = relativePath
        )

        // The previous current manifest is read before the save so its files can be deleted once
        // the new package is promoted.
        val previousManifest = manifestStore.readManifest("mindfulness_h5_current_manifest")
        // Only promote to current while this package is still the advertised one.
        val saveSuccess = synchronized(manifestStore) {
            val advertisedManifest = manifestStore.readManifest("mindfulness_h5_advertised_manifest")
            if (advertisedManifest != null && advertisedManifest.cacheKey != pkg.manifest.cacheKey) {
                SomoLog.w(
                    "MDF/H5Manifest",
                    "skip stale ready manifest=${pkg.manifest.version}(${pkg.manifest.cacheKey}), " +
                        "advertised=${advertisedManifest.version}(${advertisedManifest.cacheKey})"
                )
                false
            } else {
                try {
                    val readyManifest = pkg.manifest
                    // A ManifestSnapshot built from the ready manifest's fields is serialized, not
                    // the manifest object itself.
                    val json = manifestStore.gson.toJson(
                        ManifestSnapshot(
                            readyManifest.version,
                            readyManifest.bundleUrl,
                            readyManifest.entry,
                            readyManifest.sha256,
                            readyManifest.md5,
                            readyManifest.forceUpdate,
                            readyManifest.minAppVersion
                        )
                    )
                    // The four keys are written one at a time. If a write throws midway, the
                    // earlier keys stay written and saveSuccess is false.
                    SomoKV.putString("mindfulness_h5_current_manifest", json)
                    SomoKV.putString("mindfulness_h5_current_package_root", pkg.packageRootDir)
                    SomoKV.putString("mindfulness_h5_current_index_path", pkg.indexFilePath)
                    SomoKV.putString("mindfulness_h5_current_index_rel", pkg.indexRelativePath)
                    SomoLog.i(
                        "MDF/H5Manifest",
                        "manifest ready: version=${pkg.manifest.version}"
                    )
                    true
                } catch (t: Throwable) {
                    SomoLog.e("MDF/H5Manifest", "保存 manifest 失败: $t")
                    false
                }
            }
        }

        // Old files are removed only after a successful promotion to a different cache key; with
        // the same key, this would delete the package just installed.
        if (saveSuccess && previousManifest != null &&
            previousManifest.cacheKey != manifest.cacheKey) {
            try {
                SomoLog.i(
                    TAG,
                    "换版本，清理旧包: previous=${previousManifest.version}(${previousManifest.cacheKey}) → current=${manifest.version}(${manifest.cacheKey})"
                )
                // Rebuilds the previous version's package, tmp and zip paths with the same
                // sanitized-key naming used above.
                val pkgDir = File(packageDir, previousManifest.cacheKey.sanitizeCacheKey())
                val tmpDir = File(packageDir, previousManifest.cacheKey.sanitizeCacheKey() + ".tmp")
                val zipFile = File(zipDir, previousManifest.cacheKey.sanitizeCacheKey() + ".zip")
                if (pkgDir.exists()) {
                    pkgDir.deleteRecursively()
                }
                if (tmpDir.exists()) {
                    tmpDir.deleteRecursively()
                }
                if (zipFile.exists()) {
                    zipFile.delete()
                }
            } catch (t: Throwable) {
                SomoLog.w(TAG, "清理旧包失败(忽略): $t")
            }
        }

        if (!saveSuccess) {
            SomoLog.i(
                TAG,
                "[runPackageJob] 包已就绪但不晋升 current（advertised 已变更） version=${manifest.version} cacheKey=${manifest.cacheKey}"
            )
        }

        // Ready is reported and the package returned even when it was not promoted to current.
        notifyProgress(job, MindfulnessH5PackageProgress(PackageStage.Ready, 1.0))
        return pkg
    }

    /**
     * Preload runs in the background: active preloads for other cache keys are cancelled, and an
     * active preload for the same key is reused. runPackageJob has no suspension points, so a
     * cancelled preload's file work runs until it returns.
     */
    fun preload(manifest: MindfulnessH5Manifest) {
        SomoLog.i(TAG, "[preload] request version=${manifest.version} cacheKey=${manifest.cacheKey} bundleUrl=${manifest.bundleUrl}")
        val startTime = System.currentTimeMillis()
        val preloadJob = synchronized(preloadLock) {
            // Iterates over a copy so entries can be removed from the map during the loop.
            preloadJobs.entries.toList().forEach { (key, job) ->
                if (key != manifest.cacheKey && job.isActive) {
                    SomoLog.i(TAG, "[preload] 取消旧 preload cacheKey=$key，改跑 ${manifest.cacheKey}")
                    job.cancel()
                    preloadJobs.remove(key)
                }
            }
            preloadJobs[manifest.cacheKey]?.let { existing ->
                if (existing.isActive) {
                    SomoLog.i(TAG, "[preload] 已有进行中的 preload cacheKey=${manifest.cacheKey}, 复用")
                    // This return leaves preload from inside the lock, so no new job or completion
                    // handler is added for the reused job.
                    return
                }
            }

            // Failures are logged by the completion handler below.
            val newJob = ioScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                ensurePackage(manifest)
                SomoLog.i(TAG, "[preload] done version=${manifest.version} cost=${System.currentTimeMillis() - startTime}ms")
            }
            // Registered while still holding preloadLock, so a concurrent preload call sees this
            // job when it checks for an active one.
            preloadJobs[manifest.cacheKey] = newJob
            newJob
        }

        // Registered after the lock is released; if the job has already finished, the handler runs
        // at once.
        preloadJob.invokeOnCompletion { error ->
            when {
                preloadJob.isCancelled -> {
                    SomoLog.i(
                        TAG,
                        "[preload] cancelled cacheKey=${manifest.cacheKey}"
                    )
                }
                error == null -> {
                    SomoLog.i(
                        TAG,
                        "[preload] completed cacheKey=${manifest.cacheKey}"
                    )
                }
                else -> {
                    SomoLog.w(
                        TAG,
                        "[preload] failed cacheKey=${manifest.cacheKey} err=$error"
                    )
                }
            }
            synchronized(preloadLock) {
                // Removes the entry only if it still holds this job, so a newer preload for the
                // same key stays registered.
                if (preloadJobs[manifest.cacheKey] == preloadJob) {
                    preloadJobs.remove(manifest.cacheKey)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MDF/H5PkgMgr"

        /**
         * Returns the exact path if it is a file. Otherwise it walks the tree top-down and returns
         * the first file with the same name; when entry contains '/', the file's path must also
         * end with entry. Entry "index.html" at pkg/dist/index.html is found by the walk. Returns
         * null if nothing matches.
         */
        internal fun findEntryFile(pkgDir: File, entry: String): File? {
            val exact = File(pkgDir, entry)
            if (exact.isFile) {
                return exact
            }

            val entryName = File(entry).name
            val found = pkgDir.walkTopDown()
                .firstOrNull { it.isFile && it.name == entryName && (!entry.contains('/') || it.absolutePath.endsWith(entry)) }
            return found
        }

        /**
         * Keeps letters, digits, '-', '_' and '.' and maps every other char to '_', preserving
         * length, so "1.2.0@abc/x" becomes "1.2.0_abc_x".
         */
        internal fun String.sanitizeCacheKey(): String {
            return this.map { c ->
                if (c.isLetterOrDigit() || c == '-' || c == '_' || c == '.') c else '_'
            }.joinToString("")
        }
    }
}
