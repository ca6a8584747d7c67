package com.soltarex.somo.basework.common.livephoto.save

import android.content.Context

import java.io.File

/**
 * 将文件复制到外部存储目录（App 专属，如 [Context.getExternalFilesDir]），不可用时使用缓存目录。
 *
 * @param context 用于获取外部存储目录
 * @param fileName 可选，重命名文件；默认保留原文件名
 * @return 复制到外部目录后的文件
 */
fun File.exposeToExternalDir(context: Context, fileName: String = name): File {
    // If external storage is unavailable, the copy goes to the private cache, where other apps
    // cannot reach it.
    val externalDir = context.getExternalFilesDir(null) ?: context.cacheDir
    externalDir.mkdirs()
    val dest = File(externalDir, fileName)
    // An existing file with the same name is replaced.
    this.copyTo(dest, overwrite = true)
    return dest
}

/**
 * 将文件复制到公共 Pictures 目录下的临时子目录。
 *
 * 使用 Pictures/somo_live_tmp/ 作为落地目录。
 *
 * @param fileName 可选，重命名文件；默认保留原文件名
 * @return 复制到公共目录后的文件
 */
fun File.exposeToPublicDir(fileName: String = name): File {
    // If this directory cannot be created, copyTo throws to the caller.
    val picturesDir = File("/storage/emulated/0/Pictures/somo_live_tmp")
    picturesDir.mkdirs()
    val dest = File(picturesDir, fileName)
    this.copyTo(dest, overwrite = true)
    return dest
}
