/*
 * Resolves upload paths by business code and file type from a remotely configured list, and holds
 * default chunk sizes and the config key names for chunk settings. getPath is synchronized, and
 * the cache is a synchronized list filled lazily on first use.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.reflect.TypeToken
import com.lorvodex.configcenter.Config
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.BusinessTypeDef
import com.lorvodex.uploader.api.FileTypeDef
import java.util.Collections

internal object RemoteConfig {

    // 最好网络分块大小
    const val DEFAULT_BEST_CHUNK_SIZE = 4 * 1024 * 1024
    // 良好网络分块大小
    const val DEFAULT_GOOD_CHUNK_SIZE = 2 * 1024 * 1024
    // 最差网络的分块大小
    const val DEFAULT_MIN_CHUNK_SIZE = 1 * 1024 * 1024
    // AWS 上传的分块大小
    const val DEFAULT_AWS_CHUNK_SIZE = 5 * 1024 * 1024


    const val BEST_CHUNK = "Android_upload_chunk_best"
    const val GOOD_CHUNK = "Android_upload_chunk_good"
    const val POOR_CHUNK = "Android_upload_chunk_min"

    private val sConfig: MutableList<PathEntity> = Collections.synchronizedList(arrayListOf())

    @Synchronized
    fun getPath(@BusinessTypeDef business: Int, @FileTypeDef type: String): String {
        // The list is fetched only while the cache is empty, so a null or empty result is fetched
        // again on the next call.
        if (sConfig.isEmpty()) {
            val value: List<PathEntity>? = Config.getValueJustOnceByType(
                    "all_uploader_cospath_map",
                    object : TypeToken<List<PathEntity>>() {}.type, null
            )
            value?.let {
                Logger.d("PathResult", "getParam $value")
                sConfig.addAll(it)
            }
        }
        // Linear scan where the first entry matching both business and type wins; with no match
        // the result is an empty string.
        sConfig.forEach {
            if (business == it.business && type == it.type) {
                return it.path
            }
        }
        return ""
    }
}
