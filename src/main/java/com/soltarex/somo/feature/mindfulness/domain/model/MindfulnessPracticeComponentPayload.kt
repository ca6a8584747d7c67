/*
 * Decodes a JSON component payload for a mindfulness practice card with Gson and derives display
 * values from it. Every raw field is nullable, and the computed getters pick the first non-blank
 * value from several nested or alternative locations, including two JSON strings that are parsed
 * again on each read. decode is the entry point and keeps the original text in sourceJson.
 * isRenderable and isDisplayReady decide whether the payload can be shown. None of the getters
 * cache their result.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson uses it, and keys missing from the JSON stay null. sourceJson is marked transient, so Gson
 * skips it and only decode fills it in.
 */
@Keep
data class MindfulnessPracticeComponentPayload(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("componentType")
    val componentType: String? = null,
    @SerializedName("displayType")
    val displayType: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("targetDate")
    val targetDate: String? = null,
    @SerializedName("practiceIndex")
    val practiceIndex: Int? = null,
    @SerializedName("focusedDays")
    val focusedDays: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("progressStep")
    val progressStep: String? = null,
    @SerializedName("progressPercent")
    val progressPercent: Int? = null,
    @SerializedName("h5Url")
    val h5Url: String? = null,
    @SerializedName("preloadUrl")
    val preloadUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("material")
    val material: Material? = null,
    @SerializedName("mindfulnessMaterial")
    val mindfulnessMaterial: MindfulnessMaterial? = null,
    @SerializedName("materialSnapshotJson")
    val materialSnapshotJson: String? = null,
    @SerializedName("materialSnapshot")
    val materialSnapshot: Material? = null,
    @SerializedName("stoneImage")
    val stoneImage: StoneImage? = null,
    @SerializedName("stoneLabel")
    val stoneLabel: String? = null,
    @SerializedName("stoneText")
    val stoneText: String? = null,
    @SerializedName("stonePayload")
    val stonePayload: StonePayload? = null,
    @SerializedName("action")
    val action: Action? = null,
    @Transient
    val sourceJson: String? = null
) {
    // isDisplayReady requires type to be OPEN_H5 and url to be non-blank. sessionId and openMode
    // feed the normalized getters.
    @Keep
    data class Action(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("sessionId")
        val sessionId: String? = null,
        @SerializedName("openMode")
        val openMode: String? = null,
        @SerializedName("url")
        val url: String? = null
    )

    @Keep
    data class StoneImage(
        @SerializedName("url")
        val url: String? = null
    )

    @Keep
    data class StonePayload(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("text")
        val text: String? = null
    )

    // The JSON key "material" maps back to this same type as innerMaterial, so a material can nest
    // another one. The getters look at most one level deep.
    @Keep
    data class Material(
        @SerializedName("assets")
        val assets: Assets? = null,
        @SerializedName("stone")
        val stone: Stone? = null,
        @SerializedName("material")
        val innerMaterial: Material? = null,
        @SerializedName("backgroundImage")
        val backgroundImage: String? = null
    )

    @Keep
    data class Assets(
        @SerializedName("backgroundImage")
        val backgroundImage: String? = null
    )

    @Keep
    data class Stone(
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("label")
        val label: String? = null
    )

    // materialJson holds JSON as a string. It is parsed by the companion helpers only after every
    // typed source has come up empty.
    @Keep
    data class MindfulnessMaterial(
        @SerializedName("h5Version")
        val h5Version: String? = null,
        @SerializedName("h5Zip")
        val h5Zip: String? = null,
        @SerializedName("progressPercent")
        val progressPercent: Int? = null,
        @SerializedName("progressStep")
        val progressStep: String? = null,
        @SerializedName("materialJson")
        val materialJson: String? = null
    )

    // The top-level sessionId wins; for example, a sessionId of "  " with an action sessionId of
    // "s1" gives "s1".
    val normalizedSessionId: String? get() {
        return sessionId?.trim()?.takeIf { it.isNotEmpty() }
            ?: action?.sessionId?.trim()?.takeIf { it.isNotEmpty() }
    }

    // Unlike the other getters, the action's openMode is not trimmed, so the raw text is passed to
    // from.
    val normalizedOpenMode: MindfulnessOpenMode? get() {
        val raw = action?.openMode?.takeIf { it.isNotBlank() }
        // An explicit open mode from the action wins over the session state
        if (raw != null) {
            // Whatever from returns is used as is, and the session state below is not consulted.
            return MindfulnessOpenMode.from(raw)
        }
        // Worked cases: a RESULT step or a COMPLETED status gives RESULT, whatever the status or
        // step. A RUNNING status with a step that MindfulnessStep.from recognizes gives PRACTICE.
        // A RUNNING status with an unknown step gives null.
        return when {
            progressStep == MindfulnessStep.RESULT.raw ||
                status == MindfulnessSessionStatus.COMPLETED.raw -> MindfulnessOpenMode.RESULT
            status == MindfulnessSessionStatus.RUNNING.raw &&
                MindfulnessStep.from(progressStep) != null -> MindfulnessOpenMode.PRACTICE
            else -> null
        }
    }

    // The Elvis chain stops at the first hit. Explicit label and text come first, then
    // inner-material stones, then outer stones, then stonePayload. The JSON strings are parsed
    // only if all earlier sources are null or blank.
    val stoneOverlayText: String? get() {
        return stoneLabel?.trim()?.takeIf { it.isNotEmpty() }
            ?: stoneText?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.innerMaterial?.stone?.label?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.innerMaterial?.stone?.label?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.stone?.label?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.stone?.label?.trim()?.takeIf { it.isNotEmpty() }
            ?: stonePayload?.label?.trim()?.takeIf { it.isNotEmpty() }
            ?: stonePayload?.text?.trim()?.takeIf { it.isNotEmpty() }
            ?: parseJsonStoneLabel(mindfulnessMaterial?.materialJson)
            ?: parseJsonStoneLabel(materialSnapshotJson)
    }

    // Inner-material stones are tried before outer ones, and material before materialSnapshot at
    // each depth. The embedded JSON strings come last.
    val stoneImageUrl: String? get() {
        return stoneImage?.url?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.innerMaterial?.stone?.imageUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.innerMaterial?.stone?.imageUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.stone?.imageUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.stone?.imageUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: parseJsonStoneImageUrl(mindfulnessMaterial?.materialJson)
            ?: parseJsonStoneImageUrl(materialSnapshotJson)
    }

    // At the inner level the snapshot is tried before material, which is the reverse of the stone
    // getters. At the outer level, material comes before the snapshot.
    val backgroundImageUrl: String? get() {
        return materialSnapshot?.innerMaterial?.assets?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.innerMaterial?.assets?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.innerMaterial?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.innerMaterial?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: material?.assets?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: materialSnapshot?.assets?.backgroundImage?.trim()?.takeIf { it.isNotEmpty() }
            ?: parseJsonBackgroundImage(mindfulnessMaterial?.materialJson)
            ?: parseJsonBackgroundImage(materialSnapshotJson)
    }

    val displayTitle: String get() {
        return title?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_TITLE
    }

    val displaySubtitle: String get() {
        // focusedDays is preferred, then practiceIndex, then 0. A negative value such as -3 is
        // shown as 0.
        val days = focusedDays ?: practiceIndex ?: 0
        return SUBTITLE_PREFIX + days.coerceAtLeast(0) + SUBTITLE_SUFFIX
    }

    val clampedProgressPercent: Int get() {
        // For example, null gives 0, 150 gives 100 and -5 gives 0.
        return (progressPercent ?: 0).coerceIn(0, 100)
    }

    val isRenderable: Boolean get() {
        // Only a usable session id is needed here; isDisplayReady requires much more.
        return !normalizedSessionId.isNullOrBlank()
    }

    // The action type must equal OPEN_H5 exactly after trimming, so case matters. The three
    // derived image and text getters run on each call and may each parse the embedded JSON
    // strings.
    val isDisplayReady: Boolean get() {
        return !normalizedSessionId.isNullOrBlank() &&
            !targetDate.isNullOrBlank() &&
            normalizedOpenMode != null &&
            !progressStep.isNullOrBlank() &&
            action?.type?.trim() == "OPEN_H5" &&
            !action?.url.isNullOrBlank() &&
            !mindfulnessMaterial?.h5Version.isNullOrBlank() &&
            !mindfulnessMaterial?.h5Zip.isNullOrBlank() &&
            !backgroundImageUrl.isNullOrBlank() &&
            !stoneImageUrl.isNullOrBlank() &&
            !stoneOverlayText.isNullOrBlank()
    }

    companion object {
        private const val DEFAULT_TITLE = "正念练习"
        private const val SUBTITLE_PREFIX = "已专注自己 "
        private const val SUBTITLE_SUFFIX = " 天"
        /**
         * A single Gson instance is shared by all decode calls.
         */
        private val gson = Gson()

        /**
         * Blank input returns null. Malformed JSON or a type mismatch throws inside runCatching,
         * which also yields null. The JSON literal null makes fromJson return null, and the safe
         * call passes that through.
         */
        fun decode(extra: String?): MindfulnessPracticeComponentPayload? {
            if (extra.isNullOrBlank()) {
                return null
            }
            return runCatching {
                gson.fromJson(extra, MindfulnessPracticeComponentPayload::class.java)
                    ?.copy(sourceJson = extra)
            }.getOrNull()
        }

        /**
         * This returns null for blank text, for text that fails to parse, and for a root that is
         * not an object, such as an array.
         */
        private fun parseJson(raw: String?): JsonObject? {
            if (raw.isNullOrBlank()) {
                return null
            }
            return runCatching {
                val parsed = JsonParser().parse(raw)
                if (parsed.isJsonObject) parsed.asJsonObject else null
            }.getOrNull()
        }

        /**
         * The expected shape is a stone object with a label. A label that is an object or an array
         * is ignored, while a numeric label comes back as its string form.
         */
        private fun parseJsonStoneLabel(raw: String?): String? {
            val root = parseJson(raw) ?: return null
            val stone = root.get("stone")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            val label = stone.get("label")
            return label?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }
        }

        /**
         * This uses the same shape and rules as the label lookup, reading imageUrl instead.
         */
        private fun parseJsonStoneImageUrl(raw: String?): String? {
            val root = parseJson(raw) ?: return null
            val stone = root.get("stone")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            val imageUrl = stone.get("imageUrl")
            return imageUrl?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }
        }

        // Tries each known location in turn; a blank value falls through to the next one
        private fun parseJsonBackgroundImage(raw: String?): String? {
            val root = parseJson(raw) ?: return null
            // A missing or non-object material leaves material and assets null, so the first two
            // checks fall through to the root-level keys.
            val material = root.get("material")?.takeIf { it.isJsonObject }?.asJsonObject
            val assets = material?.get("assets")?.takeIf { it.isJsonObject }?.asJsonObject
            val backgroundImage = assets?.get("backgroundImage")
            if (backgroundImage?.isJsonPrimitive == true) {
                // This return inside the inline let exits parseJsonBackgroundImage itself,
                // skipping the remaining locations.
                backgroundImage.asString?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            }

            val materialLevelBackgroundImage = material?.get("backgroundImage")
            if (materialLevelBackgroundImage?.isJsonPrimitive == true) {
                materialLevelBackgroundImage.asString?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            }

            val rootLevelBackgroundImage = root.get("backgroundImage")
            if (rootLevelBackgroundImage?.isJsonPrimitive == true) {
                rootLevelBackgroundImage.asString?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            }

            val rootAssets = root.get("assets")?.takeIf { it.isJsonObject }?.asJsonObject
            val rootAssetsBackgroundImage = rootAssets?.get("backgroundImage")
            if (rootAssetsBackgroundImage?.isJsonPrimitive == true) {
                rootAssetsBackgroundImage.asString?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            }
            // This is reached when no location holds a primitive that is non-blank after trimming.
            return null
        }
    }
}
