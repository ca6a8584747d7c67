/*
 * Handles the extra fields of a greeting reply on the caller's thread, one handler per field. The
 * obdaTia entry is written into ReferenceHolder and its zip is preloaded. Focused days are stored,
 * and any change is forwarded. A background image is warmed, and a mindfulness H5 manifest is
 * saved and preloaded. The motion template config is cached. Each step sits in runCatching or in a
 * launched coroutine, so a failure only logs a warning; the launched work runs on a private IO
 * scope whose SupervisorJob keeps one failed child from cancelling the others.
 */
package com.soltarex.somo

import android.content.Context
import android.util.Log
import com.soltarex.somo.basework.common.h5.SimpleH5Manifest
import com.soltarex.somo.basework.common.h5.SimpleH5PackageManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.home.model.ObdaTiaDto
import com.soltarex.somo.feature.home.model.MindfulnessEntryDto
import com.soltarex.somo.feature.home.model.MotionTemplateConfigDto
import com.soltarex.somo.feature.mindfulness.h5.H5Preconnector
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAssetCache
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5ManifestStore
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5PackageManager
import app.catalog.Entry
import app.catalog.ReferenceHolder
import app.analytics.FocusedDaysStore
import focussync.FocusSyncUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.postcard.CachedMotionTemplateConfig
import app.postcard.CachedMotionTemplateItem
import app.postcard.LivePostcardTemplateApi

/**
 * 处理问候接口响应里的伴随字段（mindfulnessEntry / obdaTia / motionTemplateConfig）。
 * 每项失败均静默处理，不会阻断另一项。
 */
class GreetingSideEffect(
    private val context: Context,
    private val h5Loader: MindfulnessH5PackageManager,
    private val h5Preloader: MindfulnessH5ManifestStore,
    private val backgroundAssetCache: MindfulnessH5BackgroundAssetCache,
    private val h5Installer: H5Preconnector,
    private val focusRule: FocusedDaysStore,
    private val materialLogger: FocusSyncUseCase,
) {
    /** 副作用是即发即忘的，用独立 scope 让它脱离调用方 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A reply with enabled set to false is treated like an absent one, while a null enabled counts
     * as enabled.
     */
    fun handleObdaTia(raw: ObdaTiaDto?) {
        val dto = raw?.takeIf { it.enabled != false }

        runCatching {
            // The holder is overwritten on every call. It becomes null when the reply is missing
            // or disabled, or lacks any of title, iconUrl or h5Url, so a stale entry is cleared.
            // Blank version and h5Zip values are stored as null.
            ReferenceHolder.holder.set(
                if (dto?.title.isNullOrBlank() || dto?.iconUrl.isNullOrBlank() || dto?.h5Url.isNullOrBlank()) null
                else Entry(
                    title = dto!!.title!!,
                    iconUrl = dto.iconUrl!!,
                    h5Url = dto.h5Url!!,
                    version = dto.version?.takeIf { it.isNotBlank() },
                    h5Zip = dto.h5Zip?.takeIf { it.isNotBlank() },
                )
            )
        }.onFailure { e -> Log.w("GreetingSideEffect", "obdaTia 落缓存失败（静默）: $e") }

        // Preloading needs both a non-blank version and a non-blank zip URL, and it runs even if
        // the holder update failed. A disabled reply never preloads, because dto is null then.
        if (dto?.version?.isNotBlank() == true && dto.h5Zip?.isNotBlank() == true) {
            runCatching {
                SimpleH5PackageManager.preload(
                    context,
                    SimpleH5Manifest(
                        namespace = "obdaTia",
                        version = dto.version,
                        zipUrl = dto.h5Zip,
                        entry = "index.html",
                    )
                )
            }.onFailure { e -> Log.w("GreetingSideEffect", "obdaTia 预下载调度失败（静默）: $e") }
        }
    }

    fun handleMindfulnessEntry(dto: MindfulnessEntryDto?) {
        SomoLog.i(
            "MDF/GreetingEntry",
            "[H5链路][onMindfulnessEntry] entry=${dto != null} focusedDays=${dto?.focusedDays} " +
                "material.h5Version=${dto?.mindfulnessMaterial?.h5Version} " +
                "material.h5Zip=${dto?.mindfulnessMaterial?.h5Zip}"
        )
        dto?.focusedDays?.let { days ->
            val before = FocusedDaysStore.readCurrentFocusedDays(focusRule)
            // Suppose the store held 5 and the reply carries 8: if the save returns 8, a delta of
            // 3 is sent. A reply of 6 would send -2, and an unchanged value or no prior value
            // sends nothing.
            val saved = FocusedDaysStore.saveCurrentFocusedDays(focusRule, days)
            // The delta over the stored value; nothing stored before, or no change, gives null.
            before?.let { saved - it }?.takeIf { it != 0 }?.let { delta ->
                scope.launch {
                    // Runs inside the IO scope and passes the launched coroutine's own scope to
                    // the use case.
                    runCatching { materialLogger.addFocusedSessionDays(scope = this, deltaSessionDays = delta) }
                        .onFailure { e -> Log.w("GreetingSideEffect", "专注天数增加失败（静默）: $e") }
                }
            }
        }
        dto?.mindfulnessMaterial?.let { mf ->
            val materialJson = mf.materialJson
            // 背景图取自 materialJson 的 material.assets.backgroundImage（无 material 层时取根级 assets），仅接受 http(s) 地址
            val bgImageUrl = if (materialJson.isNullOrBlank()) null else runCatching {
                // Malformed JSON, or a top level that is not an object, throws here and becomes
                // null through getOrNull, which leads to the warning below.
                val root: Map<String, Any?>? =
                    com.google.gson.Gson().fromJson<Map<String, Any?>>(materialJson, object : com.google.gson.reflect.TypeToken<Map<String, Any?>>() {}.type)
                @Suppress("UNCHECKED_CAST")
                val assets = ((root?.get("material") as? Map<String, Any?>) ?: root)?.get("assets") as? Map<String, Any?>
                (assets?.get("backgroundImage") as? String)?.trim()?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
            }.getOrNull()
            if (bgImageUrl != null) {
                // The image fetch is launched without waiting, so the manifest preload below goes
                // ahead whether or not it succeeds.
                scope.launch {
                    runCatching { backgroundAssetCache.resolveAsset(bgImageUrl) }
                        .onFailure { e -> Log.w("GreetingSideEffect", "背景图预加载失败（静默）: $e") }
                }
            } else {
                SomoLog.w("MDF/GreetingEntry", "[H5链路][onMindfulnessEntry] materialJson 无有效 assets.backgroundImage")
            }
            val manifest = app.mindfulness.MindfulnessMapper.toH5Manifest(
                com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessH5ManifestDto(
                    h5VersionAlias = mf.h5Version,
                    h5ZipAlias = mf.h5Zip,
                    entry = mf.entry,
                    sha256 = mf.sha256,
                    md5 = mf.md5,
                    forceUpdate = mf.forceUpdate,
                    minAppVersion = mf.minAppVersion,
                )
            )
            // Because let is inline, this return leaves handleMindfulnessEntry itself, and the
            // trailing material-is-empty warning is not logged.
            if (manifest == null) {
                SomoLog.w("MDF/GreetingEntry", "[H5链路][onMindfulnessEntry] material 缺 h5Version/h5Zip，跳过 preload")
                return
            }
            // Order matters inside this one runCatching: the advertised manifest is saved and the
            // connection warmed before preload, and an exception at any step skips the rest.
            runCatching {
                h5Preloader.saveAdvertisedManifest(manifest)
                h5Installer.preconnect()
                SomoLog.i(
                    "MDF/GreetingEntry",
                    "[H5链路][onMindfulnessEntry] fire preload version=${manifest.version} cacheKey=${manifest.cacheKey}"
                )
                h5Loader.preload(manifest)
            }.onFailure { e -> SomoLog.w("MDF/GreetingEntry", "[H5链路][onMindfulnessEntry] preload 分发失败（静默）: $e") }
        } ?: SomoLog.w("MDF/GreetingEntry", "[H5链路][onMindfulnessEntry] material 为空，跳过预下载")
    }

    fun handleMotionTemplateConfig(dto: MotionTemplateConfigDto?) {
        // A null dto gives a null config, which is still passed to updateCache; a null template
        // list stays null rather than becoming empty.
        val config = dto?.let {
            CachedMotionTemplateConfig(
                version = it.version,
                templates = it.templates?.map { t -> CachedMotionTemplateItem(t.variantId, t.previewUrl) },
            )
        }
        runCatching {
            LivePostcardTemplateApi.updateCache(context, config)
        }.onFailure { e -> Log.w("GreetingSideEffect", "motionTemplateConfig 落缓存失败（静默）: $e") }
    }
}
