/*
 * Resolves a manifest to a ready local package, either from an existing cache directory keyed by
 * the sanitized cacheKey or by a deduplicated download. Callers for the same cacheKey share one
 * H5ListenerRegistry held in the jobs map under jobLock. The first caller becomes owner and
 * launches runPackageJob in ioScope, then completes the registry's CompletableDeferred with the
 * result or failure. Every caller, owner included, then awaits that deferred. The owner's
 * coroutine removes the map entry when it finishes, so a later call after a failure starts a new
 * download.
 */
package com.soltarex.somo.feature.mindfulness.h5

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * 给定 manifest 走完"命中 / 下载"两条分支，返回就绪的 [MindfulnessH5Package]。
 *
 * 流程：
 *  1. 命中本地缓存且入口文件存在 → 直接返回。
 *  2. 未命中且 bundleUrl 空 → [MindfulnessException.InvalidBundleUrl]。
 *  3. 经 [jobLock] 按 cacheKey 查找 in-flight 条目：已有 → 本次调用直接等待那个条目的结果；
 *     没有 → 新建条目，本次调用充当 owner，在 [backgroundScope] 里跑 runPackageJob，
 *     把结果或异常写入共享 deferred，结束后移除条目。
 *  4. 所有调用方等待共享 deferred 的结果并返回 / 上抛。
 */
internal suspend fun MindfulnessH5PackageManager.ensurePackage(
    manifest: MindfulnessH5Manifest,
): MindfulnessH5Package {
    val ensureStartedAt = System.currentTimeMillis()
    SomoLog.i(
        "MDF/H5PkgMgr",
        buildString {
            append("[ensurePackage] enter version=")
            append(manifest.version)
            append(" cacheKey=")
            append(manifest.cacheKey)
            append(" bundleUrl=")
            append(manifest.bundleUrl)
        },
    )
    // The cache directory is the package root joined with the sanitized cacheKey, so two manifests
    // with the same cacheKey share one directory.
    val packageDir = File(packageDirLazy.value, with(MindfulnessH5PackageManager) { manifest.cacheKey.sanitizeCacheKey() })
    // It counts as a hit only when the directory exists and findEntryFile returns a file for
    // manifest.entry; a directory without its entry is treated as a miss.
    val cached = if (packageDir.isDirectory) MindfulnessH5PackageManager.findEntryFile(packageDir, manifest.entry) else null
    if (cached != null) {
        // The relative path strips the root and a leading separator, e.g. root /pkg/abc with entry
        // /pkg/abc/dist/index.html gives dist/index.html.
        val pkg = MindfulnessH5Package(
            manifest = manifest,
            packageRootDir = packageDir.absolutePath,
            indexFilePath = cached.absolutePath,
            indexRelativePath = cached.absolutePath
                .removePrefix(packageDir.absolutePath)
                .trimStart(File.separatorChar),
        )
        val durationMs = System.currentTimeMillis() - ensureStartedAt
        SomoLog.i(
            "MDF/H5PkgMgr",
            "[ensurePackage] hit cache: version=${manifest.version} pkgDir=${pkg.packageRootDir} cost=${durationMs}ms",
        )
        return pkg
    }
    // This check runs only after a cache miss, so a manifest with an empty bundleUrl still
    // resolves when its package is already on disk.
    if (manifest.bundleUrl.isEmpty()) {
        SomoLog.w("MDF/H5PkgMgr", "[ensurePackage] miss cache & bundleUrl empty → InvalidBundleUrl")
        throw MindfulnessException.InvalidBundleUrl()
    }

    // 注册 / 命中 in-flight 条目——获取当前 manifest 对应的共享条目。
    // 「命中已有」的 caller 直接等待那个条目，不重复下载；
    // 新建条目的 caller 就是 owner，由它启动的后台协程跑 runPackageJob，把结果写入条目 →
    // 同 key 的其他 caller 一并唤醒；后台协程结束时在 finally 里把条目移除。
    val (job, isOwner) = synchronized(jobLock) {
        // Lookup and insert happen under the same lock, so two concurrent callers for one cacheKey
        // cannot both become owner.
        val existing = jobs[manifest.cacheKey]
        if (existing != null) {
            existing to false
        } else {
            val created = H5ListenerRegistry(CompletableDeferred<MindfulnessH5Package>(), CopyOnWriteArrayList<Any>())
            jobs[manifest.cacheKey] = created
            created to true
        }
    }

    SomoLog.i(
        "MDF/H5PkgMgr",
        "[ensurePackage] miss cache, attach:" +
            " isOwner=$isOwner inFlightSize=${jobs.size}" +
            " lastProgressSnapshot=${job.items.lastOrNull()}",
    )

    // owner 走下载分支：启协程跑 runPackageJob，把结果或异常写入共享 deferred
    if (isOwner) {
        // The download runs in ioScope, not in the caller's coroutine, so its lifetime follows
        // ioScope; the owner joins the others in the await below.
        ioScope.launch {
            try {
                // Catching Throwable also catches cancellation, so the shared deferred is
                // completed exceptionally and waiters get the error instead of hanging.
                val pkg = runPackageJob(manifest, job)
                (job.scope as CompletableDeferred<MindfulnessH5Package>).complete(pkg)
                SomoLog.i(
                    "MDF/H5PkgMgr",
                    "[ensurePackage] owner runPackageJob ok version=${manifest.version} cost=${System.currentTimeMillis() - ensureStartedAt}ms",
                )
            } catch (e: Throwable) {
                (job.scope as CompletableDeferred<MindfulnessH5Package>).completeExceptionally(e)
                SomoLog.w(
                    "MDF/H5PkgMgr",
                    "[ensurePackage] owner runPackageJob FAIL version=${manifest.version} cost=${System.currentTimeMillis() - ensureStartedAt}ms err=$e",
                )
            } finally {
                // This runs on success and on failure, after the deferred is already completed, so
                // callers that attached earlier still get the result.
                removeJob(manifest.cacheKey, job)
            }
        }
    }

    // caller 侧等待共享 deferred 的结果，失败时记日志后原样上抛。
    try {
        // Non-owners reach here without starting any work; all callers resume together when the
        // owner completes the deferred.
        val pkg = job.scope.await() as MindfulnessH5Package
        SomoLog.i(
            "MDF/H5PkgMgr",
            "[ensurePackage] await shared deferred ok version=${manifest.version} isOwner=$isOwner cost=${System.currentTimeMillis() - ensureStartedAt}ms",
        )
        return pkg
    } catch (e: Throwable) {
        SomoLog.w(
            "MDF/H5PkgMgr",
            "[ensurePackage] await shared deferred FAIL version=${manifest.version} isOwner=$isOwner cost=${System.currentTimeMillis() - ensureStartedAt}ms err=$e",
        )
        // The original exception is rethrown unchanged, so every caller for the key sees the same
        // failure.
        throw e
    }
}
