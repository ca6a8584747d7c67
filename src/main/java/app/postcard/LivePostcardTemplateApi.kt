/*
 * Stores a remotely supplied list of motion templates as JSON in private shared preferences and
 * rebuilds template objects from it. updateCache is the only writer: it drops incomplete entries
 * and rewrites the JSON only when the version changes. loadCache is the single reader the other
 * methods build on. loadTemplateItems and findPreviewUrl re-read preferences on every call and
 * keep nothing in memory, so they see what updateCache last stored, and give an empty list or null
 * before anything is stored.
 */
package app.postcard

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.soltarex.somo.feature.chat.R

/** 远程模板缓存 API。 */
object LivePostcardTemplateApi {
    /**
     * One instance both parses stored JSON in loadCache and updateCache and serializes it in
     * updateCache.
     */
    val gson = Gson()

    /**
     * 读取远程模板缓存；缓存为空或读取失败时返回 null。
     */
    fun loadCache(context: Context): CachedMotionTemplateConfig? {
        return runCatching {
            val prefs = context.applicationContext.getSharedPreferences(
                "live_postcard_template",
                Context.MODE_PRIVATE
            )
            // Because runCatching is inline, this return exits loadCache itself, so a missing key
            // yields null without a log line.
            val text = prefs.getString("motion_template_config_v1", null) ?: return null
            gson.fromJson(text, CachedMotionTemplateConfig::class.java)
        }.getOrElse {
            Log.w("LivePostcardTemplateApi", "读取远程模板缓存失败: $it")
            null
        }
    }

    /**
     * 读取远程模板缓存并回调适配后的模板配置。
     */
    fun loadTemplateItems(
        context: Context,
        callback: (Result<LivePostcardTemplateConfig>) -> Unit
    ) {
        val cache = loadCache(context)
        val version = cache?.version.orEmpty()
        val rawTemplates = cache?.templates ?: emptyList()
        // Entries with a null or empty variantId or previewUrl are dropped, but index is the
        // position in the raw cached list, so gaps remain: for [A, invalid, C] the kept items get
        // 0 and 2.
        val templates = rawTemplates.mapIndexedNotNull { index, item ->
            val variantId = item.variantId?.takeIf { it.isNotEmpty() } ?: return@mapIndexedNotNull null
            val previewUrl = item.previewUrl?.takeIf { it.isNotEmpty() } ?: return@mapIndexedNotNull null
            LivePostcardTemplate(
                variantId,
                variantId,
                previewUrl,
                version,
                variantId,
                previewUrl,
                index
            )
        }
        if (templates.isEmpty()) {
            Log.i("LivePostcardTemplateApi", "无有效远程模板")
        }
        val defaultPrompt = context.getString(R.string.live_postcard_input_placeholder)
        val wrapper = LivePostcardTemplateConfig(
            defaultPrompt,
            templates,
            FetchResult()
        )
        // The callback runs synchronously on the caller's thread and always gets success, even
        // when templates is empty.
        callback(Result.success(wrapper))
    }

    /**
     * 通过 variantId 在远程模板缓存中查找预览地址。
     */
    fun findPreviewUrl(context: Context, variantId: String?): String? {
        // Only the argument is trimmed; cached ids are compared as stored, and a blank argument
        // returns null before preferences are read.
        val targetId = variantId?.trim()?.ifEmpty { null } ?: return null
        val cache = loadCache(context) ?: return null
        return cache.templates?.firstOrNull { it.variantId == targetId && !it.previewUrl.isNullOrEmpty() }?.previewUrl
    }

    /**
     * 更新远程模板缓存；当收到有效列表时覆盖旧数据。
     */
    fun updateCache(context: Context, payload: CachedMotionTemplateConfig?) {
        val validTemplates = payload?.templates?.filter { !it.variantId.isNullOrEmpty() && !it.previewUrl.isNullOrEmpty() }
        val templates = validTemplates ?: emptyList()
        // A null payload, or one with no complete entries, leaves the stored cache as it is
        // instead of clearing it.
        if (payload == null || templates.isEmpty()) {
            Log.i("LivePostcardTemplateApi", "updateCache 无有效模板，保留旧缓存")
            return
        }
        val sanitized = CachedMotionTemplateConfig(payload.version, templates)
        runCatching {
            val prefs = context.applicationContext.getSharedPreferences(
                "live_postcard_template",
                Context.MODE_PRIVATE
            )
            val oldJson = prefs.getString("motion_template_config_v1", null)
            // Stored JSON that fails to parse counts as no old config, so it is overwritten.
            val oldConfig = oldJson?.let {
                runCatching { gson.fromJson(it, CachedMotionTemplateConfig::class.java) }.getOrNull()
            }
            // 最小化写入：版本号未变化时不落地重复数据。
            if (oldConfig != null && oldConfig.version == sanitized.version) {
                Log.i("LivePostcardTemplateApi", "updateCache version 未变，跳过写入: ${sanitized.version}")
                // Equal versions, including both null, skip the write even when the template list
                // differs.
                return@runCatching
            }
            // apply() writes to disk asynchronously, so only exceptions thrown before it returns
            // reach onFailure.
            prefs.edit().putString("motion_template_config_v1", gson.toJson(sanitized)).apply()
            Log.i("LivePostcardTemplateApi", "updateCache 落地: version=${sanitized.version}, count=${templates.size}")
        }.onFailure {
            Log.w("LivePostcardTemplateApi", "updateCache 写入失败: $it")
        }
    }
}
