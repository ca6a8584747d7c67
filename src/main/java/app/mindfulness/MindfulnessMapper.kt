/*
 * Turns mindfulness network DTOs into domain models and parses loosely typed JSON fields. Sessions
 * have a strict mapper that rejects missing required text and a lenient one that checks only
 * identity fields. H5 manifests resolve alias fields before requiring a version and bundle URL.
 * Runtime config and the result snapshot are read through one shared Gson and map type, both
 * created on first use.
 */
package app.mindfulness

import com.google.gson.Gson
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessH5ManifestDto
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessMaterialSnapshotDto
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessSessionDto
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep

import java.lang.reflect.Type
import java.util.Locale

object MindfulnessMapper {
  /**
   * Both Gson and the map type are built on first use. PUBLICATION mode lets racing threads each
   * build one, but all then read the same stored value.
   */
  private val gson: Gson by lazy(LazyThreadSafetyMode.PUBLICATION) { Gson() }

  private val mapType: Type by lazy(LazyThreadSafetyMode.PUBLICATION) { MapTypeToken().type }

  /**
   * Throws InvalidResponse for a null DTO, for any required text (id, target date, source, time
   * zone) that is null or blank after trimming, or for a status or step that from does not
   * recognise. For example, sessionId "  " trims to empty and throws. Optional text fields are not
   * trimmed: only an exact empty string becomes null.
   */
  fun toSessionOrThrow(dto: MindfulnessSessionDto?): MindfulnessSession {
    if (dto == null) throw MindfulnessException.InvalidResponse()
    val sessionId = dto.sessionId?.trim()?.takeIf { value -> value.isNotEmpty() }
    if (sessionId == null) throw MindfulnessException.InvalidResponse()
    val status = MindfulnessSessionStatus.from(dto.status)
    if (status == null) throw MindfulnessException.InvalidResponse()
    val targetDate = dto.targetDate?.trim()?.takeIf { value -> value.isNotEmpty() }
    if (targetDate == null) throw MindfulnessException.InvalidResponse()
    val step = MindfulnessStep.from(dto.progressStep)
    if (step == null) throw MindfulnessException.InvalidResponse()
    val source = dto.source?.trim()?.takeIf { value -> value.isNotEmpty() }
    if (source == null) throw MindfulnessException.InvalidResponse()
    val timeZone = dto.timeZone?.trim()?.takeIf { value -> value.isNotEmpty() }
    if (timeZone == null) throw MindfulnessException.InvalidResponse()
    return MindfulnessSession(
      sessionId = sessionId,
      status = status,
      targetDate = targetDate,
      progressStep = step,
      progressPercent = dto.progressPercent,
      source = source,
      timeZone = timeZone,
      h5Url = dto.h5Url?.takeIf(String::isNotEmpty),
      preloadUrl = dto.preloadUrl?.takeIf(String::isNotEmpty),
      selectedWishText = dto.selectedWishText?.takeIf(String::isNotEmpty),
      resultSnapshotJson = dto.resultSnapshotJson?.takeIf(String::isNotEmpty),
      focusedDays = dto.focusedDays,
      preloadResourceUrls = dto.preloadResourceUrls.orEmpty(),
      customWishEnabled = dto.customWishEnabled,
      selectedWishSource = dto.selectedWishSource,
    )
  }

  // Only the session id, status and step are validated; other fields are passed through as-is.
  fun toSessionLenient(dto: MindfulnessSessionDto): MindfulnessSession {
    // The id is rejected only when blank and is kept untrimmed, so " abc " passes with its spaces.
    val sessionId = dto.sessionId?.takeIf { value -> !value.isBlank() }
    if (sessionId == null) throw MindfulnessException.InvalidResponse()
    val status = MindfulnessSessionStatus.from(dto.status)
    if (status == null) throw MindfulnessException.InvalidResponse()
    val targetDate = dto.targetDate
    val step = MindfulnessStep.from(dto.progressStep)
    if (step == null) throw MindfulnessException.InvalidResponse()
    return MindfulnessSession(
      sessionId = sessionId,
      status = status,
      targetDate = targetDate,
      progressStep = step,
      progressPercent = dto.progressPercent,
      source = dto.source,
      timeZone = dto.timeZone,
      h5Url = dto.h5Url,
      preloadUrl = dto.preloadUrl,
      selectedWishText = dto.selectedWishText,
      resultSnapshotJson = dto.resultSnapshotJson,
      focusedDays = dto.focusedDays,
      preloadResourceUrls = dto.preloadResourceUrls.orEmpty(),
      customWishEnabled = dto.customWishEnabled,
      selectedWishSource = dto.selectedWishSource,
    )
  }

  /**
   * Returns null for a null DTO or for a manifest lacking a version or bundle URL after alias
   * fallbacks. Empty strings count as missing at each step.
   */
  fun toH5Manifest(dto: MindfulnessH5ManifestDto?): MindfulnessH5Manifest? {
    if (dto == null) return null
    val version = dto.version?.takeIf { value -> value.isNotEmpty() }
      ?: dto.h5VersionAlias?.takeIf { value -> value.isNotEmpty() }
      ?: ""
    // Tries bundleUrl, then urlAlias, then h5ZipAlias. With bundleUrl "", urlAlias null and
    // h5ZipAlias "x.zip", the result is "x.zip".
    val bundleUrl = dto.bundleUrl?.takeIf { value -> value.isNotEmpty() }
      ?: dto.urlAlias?.takeIf { value -> value.isNotEmpty() }
      ?: dto.h5ZipAlias?.takeIf { value -> value.isNotEmpty() }
      ?: ""
    if (version.isEmpty() || bundleUrl.isEmpty()) return null
    // Hashes are lowercased with Locale.ROOT, so case mapping does not depend on the device
    // locale. A missing sha256 becomes empty text, while an absent or empty md5 becomes null.
    return MindfulnessH5Manifest(
      version = version,
      bundleUrl = bundleUrl,
      entry = dto.entry?.takeIf { value -> value.isNotEmpty() } ?: "index.html",
      sha256 = dto.sha256.orEmpty().lowercase(Locale.ROOT),
      md5 = dto.md5?.lowercase(Locale.ROOT)?.takeIf { value -> value.isNotEmpty() },
      forceUpdate = dto.forceUpdate ?: false,
      minAppVersion = dto.minAppVersion?.takeIf { value -> value.isNotEmpty() },
    )
  }

  /**
   * Accepts a map, a JSON string or null. Null and blank strings give an empty map, and any other
   * type throws InvalidRuntimeConfig.
   */
  fun toRuntimeConfigMap(runtimeConfig: Any?): Map<String, Any?> {
    if (runtimeConfig == null) return emptyMap()
    if (runtimeConfig is Map<*, *>) {
      // A map is returned as-is; this cast does not check key or value types.
      @Suppress("UNCHECKED_CAST")
      return runtimeConfig as Map<String, Any?>
    }
    if (runtimeConfig !is String) throw MindfulnessException.InvalidRuntimeConfig()
    if (runtimeConfig.isBlank()) return emptyMap()
    return try {
      // fromJson returns null for the JSON literal null, which is turned into an empty map.
      gson.fromJson<Map<String, Any?>>(runtimeConfig, mapType) ?: emptyMap()
    } catch (exception: Throwable) {
      // Parse failures are wrapped so callers see a single exception type.
      throw MindfulnessException.InvalidRuntimeConfig(exception)
    }
  }

  /**
   * Returns null for null or blank input. It keeps the parsed DTO when its material is non-empty;
   * otherwise it rebuilds material from the raw JSON object.
   */
  fun parseMaterialSnapshot(resultSnapshotJson: String?): MindfulnessMaterialSnapshotDto? {
    if (resultSnapshotJson == null || resultSnapshotJson.isBlank()) return null
    return try {
      val root = gson.fromJson(resultSnapshotJson, MindfulnessMaterialSnapshotDto::class.java)
      val nestedMaterial = root?.material
      if (nestedMaterial != null && nestedMaterial.isNotEmpty()) {
        root
      } else {
        // Every top-level key except h5 and material becomes material. For
        // {"h5":{...},"mood":"calm"}, material is {"mood":"calm"} and h5 comes from the first
        // parse.
        gson.fromJson<Map<String, Any?>>(resultSnapshotJson, mapType)?.let { source ->
          val material = source.filterKeys { key -> key != "h5" && key != "material" }
          if (material.isEmpty()) root else MindfulnessMaterialSnapshotDto(h5 = root?.h5, material = material)
        } ?: root
      }
    } catch (_: Throwable) {
      // Any failure during either parse, including Errors, yields null instead of propagating.
      null
    }
  }
}
