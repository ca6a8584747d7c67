/*
 * Downloads a zipped H5 package over HTTP, unpacks it under the app's files directory in one
 * folder per namespace and safe version, and returns the entry file. ensurePackage holds a
 * per-package mutex and returns early when findLocalIndex already finds the entry. Otherwise
 * download writes the zip through a .part file, extract unpacks it into a .tmp folder, and that
 * folder is renamed into the final place. preload runs ensurePackage on a shared IO scope and only
 * logs the result. Paths built from manifest values go through requireInside, which throws
 * IOException when a path resolves outside its base folder.
 */
package com.soltarex.somo.basework.common.h5

import android.content.Context
import com.soltarex.somo.basework.common.utils.SomoLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 包管理：下载（OkHttp）+ 解压（Zip Slip 防护）+ 本地目录管理 + 按包并发锁 + 预加载。
 *
 * 目录：filesDir/SimpleH5/<namespace>/<safeVersion>/<index.html>
 */
object SimpleH5PackageManager {

    private const val ROOT_DIR = "SimpleH5"
    private const val DOWNLOAD_DIR = "_downloads"
    private const val TAG = "SimpleH5PkgMgr"

    /**
     * SupervisorJob keeps one failing preload from cancelling the scope or the other preloads
     * running in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The client is built on the first download and reused for every later one.
     */
    private val client: OkHttpClient by lazy { createClient() }

    private fun createClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

    // ——— 目录 ———
    internal fun rootDir(context: Context): File = File(context.filesDir, ROOT_DIR).apply { mkdirs() }

    /** 包目录（按 namespace 分层，同一包的不同版本互不干扰）。 */
    internal fun packageDir(context: Context, manifest: SimpleH5Manifest): File {
        val root = rootDir(context)
        // The namespace is used exactly as given, so a value such as ".." would resolve above root
        // and make requireInside throw.
        val namespaceDir = requireInside(root, File(root, manifest.namespace))
        namespaceDir.mkdirs()
        // Only the namespace folder is created here; findLocalIndex treats a missing version
        // folder as "not installed".
        return requireInside(namespaceDir, File(namespaceDir, manifest.safeVersion))
    }

    private fun isInside(base: File, file: File): Boolean {
        // Canonical paths resolve ".." and symlinks before the check.
        val basePath = base.canonicalPath
        val path = file.canonicalPath
        // Appending the separator stops a sibling such as "SimpleH5x" from matching the base
        // "SimpleH5".
        return path == basePath || path.startsWith(basePath + File.separator)
    }

    private fun requireInside(base: File, file: File): File {
        if (!isInside(base, file)) throw IOException("SimpleH5: 非法路径 ${file.path}")
        return file
    }

    /**
     * 若本地已存在有效入口文件则返回入口文件；否则下载、解压到临时目录，再 rename 到最终目录。
     * 先解压到 `<namespace>_<safeVersion>.tmp`，成功后再移动，避免出现半成品目录被错误命中。
     */
    suspend fun ensurePackage(context: Context, manifest: SimpleH5Manifest): File =
        withContext(Dispatchers.IO) {
            val appContext = context.applicationContext
            // For example, namespace "shop" with version "1.2 beta" gives the key
            // "shop::1.2_beta".
            val key = "${manifest.namespace}::${manifest.safeVersion}"
            // Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so callers racing on the same
            // key end up sharing one Mutex.
            val mutex = locks.getOrPut(key) { Mutex() }
            mutex.withLock {
                // 已存在则直接返回
                findLocalIndex(appContext, manifest)?.let { return@withLock it }
                if (manifest.zipUrl.isBlank()) {
                    throw IOException("SimpleH5: zipUrl 为空 ($key)")
                }
                val target = packageDir(appContext, manifest)
                val downloadDir = File(rootDir(appContext), DOWNLOAD_DIR).apply { mkdirs() }
                val zipTmp = requireInside(downloadDir, File(downloadDir,
                    "${manifest.namespace}_${manifest.safeVersion}.zip"))
                val tmpDir = requireInside(rootDir(appContext),
                    File(rootDir(appContext), "${manifest.namespace}_${manifest.safeVersion}.tmp"))

                try {
                    // 下载
                    download(manifest.zipUrl, zipTmp)
                    // 解压
                    if (tmpDir.exists()) tmpDir.deleteRecursively()
                    // The target can only exist here without a usable entry file, so it is cleared
                    // before the rename.
                    if (target.exists()) target.deleteRecursively()
                    tmpDir.mkdirs()
                    extract(zipTmp, tmpDir)
                    // 移动（rename 失败时退化为 copy）
                    if (!tmpDir.renameTo(target)) {
                        tmpDir.copyRecursively(target, overwrite = true)
                        tmpDir.deleteRecursively()
                    }
                    zipTmp.delete()
                } catch (t: Throwable) {
                    tmpDir.deleteRecursively()
                    zipTmp.delete()
                    throw t
                }
                // The final lookup fails when the archive did not contain the manifest's entry.
                findLocalIndex(appContext, manifest)
                    ?: throw IOException("SimpleH5: 解压后未找到入口 ${manifest.entry}")
            }
        }

    /**
     * 查找本地包入口文件；不存在返回 null。
     */
    fun findLocalIndex(context: Context, manifest: SimpleH5Manifest): File? {
        val root = packageDir(context, manifest)
        if (!root.isDirectory) return null
        val entry = File(manifest.entry)
        val entryFile = File(root, manifest.entry)
        // isInside rejects an entry such as "../x.html" that leaves the package folder.
        return if (entryFile.isFile && isInside(root, entryFile)) entryFile
        else {
            // 兜底：递归查找与 manifest.entry 同名的文件
            val name = entry.name
            // The fallback matches only the base name. For example, entry "dist/index.html"
            // accepts the first "index.html" found in a top-down walk.
            root.walkTopDown().firstOrNull { it.isFile && it.name == name }
        }
    }

    /**
     * fire-and-forget 预加载。
     */
    fun preload(context: Context, manifest: SimpleH5Manifest) {
        val appContext = context.applicationContext
        scope.launch {
            // Failures, including cancellation, are logged here instead of being thrown, so the
            // scope itself is not affected.
            runCatching { ensurePackage(appContext, manifest) }
                .onSuccess { SomoLog.i(TAG, "preload ok: ${manifest.namespace}/${manifest.version}") }
                .onFailure { SomoLog.w(TAG, "preload fail: ${manifest.namespace}/${manifest.version} -> $it") }
        }
    }

    /** 按包并发锁，保证同一 (namespace, safeVersion) 同时只有一次下载+解压。 */
    private val locks = ConcurrentHashMap<String, Mutex>()

    /** 下载 zip 到指定文件。 */
    internal fun download(url: String, destination: File) {
        destination.parentFile?.mkdirs()
        // Data goes to "<name>.part" first, so the destination only appears once the whole body
        // has been written.
        val partial = File(destination.parentFile, "${destination.name}.part")
        if (partial.exists()) partial.delete()
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("SimpleH5: HTTP ${response.code} ($url)")
            }
            val body = response.body ?: throw IOException("SimpleH5: empty body ($url)")
            body.byteStream().use { input ->
                FileOutputStream(partial).use { out ->
                    val buf = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buf)
                        // read returns -1 at end of stream, which ends the loop.
                        if (n <= 0) break
                        out.write(buf, 0, n)
                    }
                    out.flush()
                }
            }
        }
        // Any earlier zip is deleted because renameTo may not replace an existing file.
        if (destination.exists()) destination.delete()
        if (!partial.renameTo(destination)) {
            // rename 失败时兜底：copy
            partial.copyTo(destination, overwrite = true)
            partial.delete()
        }
    }

    /** 解压 zip 到指定目录，内置 Zip Slip 防护。 */
    internal fun extract(zipFile: File, destDir: File) {
        if (!destDir.exists()) destDir.mkdirs()
        val canonicalDest = destDir.canonicalPath
        ZipFile(zipFile).use { zip ->
            for (entry in Collections.list(zip.entries())) {
                val out = File(destDir, entry.name)
                val canonicalOut = out.canonicalPath
                // An entry named "../evil.js" resolves outside destDir and aborts the whole
                // extraction. Files already written stay in destDir until ensurePackage deletes
                // the .tmp folder.
                if (!canonicalOut.startsWith(canonicalDest + File.separator) && canonicalOut != canonicalDest) {
                    throw IOException("Zip Slip 拒绝：${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    // Archives may omit directory entries, so parent folders are also created for
                    // each file entry.
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input ->
                        BufferedOutputStream(FileOutputStream(out)).use { output ->
                            val buf = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buf)
                                if (n <= 0) break
                                output.write(buf, 0, n)
                            }
                            output.flush()
                        }
                    }
                }
            }
        }
    }

}
