package com.soltarex.somo.basework.common.h5

import androidx.annotation.Keep

/** 包清单：命名空间 + 版本 + 下载地址 + 入口文件。 */
@Keep
data class SimpleH5Manifest(
    val namespace: String,
    val version: String,
    val zipUrl: String,
    val entry: String = "index.html"
) {
    /**
     * 版本号安全化（只保留字母数字/-/_/.，其余替换为 _），用于本地目录名。
     */
    val safeVersion: String
        get() = version.map { if (it.isLetterOrDigit() || it == '-' || it == '_' || it == '.') it else '_' }
            .joinToString("")
}
