/*
 * Builds the key/value map an H5 mindfulness page reads, and checks that map against a fixed list
 * of required fields. buildPayload merges built-in defaults, then an asset map, then a source map,
 * and writes session, wish-selection and manifest values over the merged result.
 * buildResultPayload first merges a stored JSON snapshot over the source and forces the result
 * step and completed status. It then makes sure the chosen wish is in the list and passes the
 * result to buildPayload. collectInvalidFields runs every entry of fieldRules through isValidField
 * and findValue and returns the dotted paths that are missing or have the wrong type.
 */
package app.mindfulness.payload

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep

object MindfulnessPayload {

    private val gsonLazy = lazy { Gson() }

    /**
     * Gson needs the full generic type to parse into a map. Numbers in the parsed map come back as
     * Double, so readers such as ensureWishItem go through Number.
     */
    private val mapTypeLazy = lazy { object : TypeToken<LinkedHashMap<String, Any?>>() {}.type }

    /**
     * This is the lowest merge layer. It has no version, step, session, backgroundImage, quotes,
     * wish items or stone values, so those must come from the asset map, the source, the session
     * or the manifest, or collectInvalidFields will report them.
     */
    private val defaultPayload: Map<String, Any?> = mapOf(
        "assets" to mapOf(
            "loadingLogo" to "assets/images/somo-loading-logo.png",
            "somoMark" to "assets/images/inline-image-012.png",
            "wishBottomGlow" to "assets/images/wish-bottom-glow.svg",
            "launchUpArc" to "assets/images/launch-up-arc.svg",
            "launchTopArc" to "assets/images/launch-top-arc.svg",
            "launchDownArc" to "assets/images/launch-down-arc.svg",
        ),
        "mindfulness" to mapOf("title" to "宇宙共振", "loadingLabel" to "正在唤起共振", "counterInitial" to "00%"),
        "breathing" to mapOf("initialCount" to "3"),
        "wish" to mapOf("initialIndex" to 0, "launchCaption" to "向宇宙许愿", "chargeHint" to "轻触能量石"),
        "echo" to mapOf("caption" to "宇宙共振"),
    )

    enum class ValueType {
        NonEmptyString, FiniteNumber, Boolean, NonEmptyStringArray, BreathingQuotes,
    }

    private data class RequiredField(val path: String, val type: ValueType)

    private val fieldRules = listOf(
        // Fields the H5 page requires, each with the type its value must have.
        RequiredField("version", ValueType.NonEmptyString),
        RequiredField("step", ValueType.NonEmptyString),
        RequiredField("session.sessionId", ValueType.NonEmptyString),
        RequiredField("assets.backgroundImage", ValueType.NonEmptyString),
        RequiredField("mindfulness.title", ValueType.NonEmptyString),
        RequiredField("mindfulness.loadingLabel", ValueType.NonEmptyString),
        RequiredField("mindfulness.counterInitial", ValueType.NonEmptyString),
        RequiredField("breathing.initialCount", ValueType.NonEmptyString),
        RequiredField("breathing.quotes", ValueType.BreathingQuotes),
        RequiredField("wish.items", ValueType.NonEmptyStringArray),
        RequiredField("wish.initialIndex", ValueType.FiniteNumber),
        RequiredField("wish.launchCaption", ValueType.NonEmptyString),
        RequiredField("wish.chargeHint", ValueType.NonEmptyString),
        RequiredField("echo.caption", ValueType.NonEmptyString),
        RequiredField("stone.label", ValueType.NonEmptyString),
        RequiredField("stone.ariaLabel", ValueType.NonEmptyString),
        RequiredField("stone.imageUrl", ValueType.NonEmptyString),
    )

    /**
     * Does nothing for null or empty text. If the text is already listed, initialIndex points at
     * it. Otherwise it is appended to an empty list, or it replaces the slot at initialIndex,
     * falling back to slot 0 when that index is out of range. Example: items ["a","b"] with
     * initialIndex 1 and text "c" gives ["a","c"] and index 1.
     */
    fun ensureWishItem(target: LinkedHashMap<String, Any?>, wishText: String?) {
        if (wishText.isNullOrEmpty()) return
        /**
         * The wish map is copied and written back, so a map shared with defaultPayload or a caller
         * is never mutated.
         */
        val wish = (target["wish"] as? Map<*, *>)?.toMutableMap() ?: mutableMapOf()
        /**
         * Non-string entries are dropped here, which can shift the positions of the strings that
         * remain.
         */
        val items = (wish["items"] as? List<*>)?.filterIsInstance<String>()?.toMutableList() ?: mutableListOf()
        var idx = items.indexOf(wishText)
        if (idx < 0) {
            if (items.isEmpty()) {
                items.add(wishText)
                idx = 0
            } else {
                val initial = (wish["initialIndex"] as? Number)?.toInt()
                idx = initial?.takeIf { it in items.indices } ?: 0
                items[idx] = wishText
            }
        }
        wish["items"] = items
        wish["initialIndex"] = idx
        target["wish"] = wish
    }

    /**
     * Merge layers run from weakest to strongest: defaults, then assetMap, then source. A later
     * non-null value wins, and nested maps are merged key by key.
     */
    fun buildPayload(
        source: Map<String, Any?>,
        session: MindfulnessSession,
        manifest: MindfulnessH5Manifest,
        assetMap: Map<String, Any?>,
    ): LinkedHashMap<String, Any?> {
        val merged = LinkedHashMap<String, Any?>()
        for (part in arrayOf(defaultPayload, assetMap, source)) {
            mergeMapsNonNull(part, merged)
        }
        val payload = LinkedHashMap(merged)

        // The check reads the raw source rather than the merged payload. A label is copied from
        // "stonePayload", or else from "stone", only when the source has no stone.label. When no
        // ariaLabel is given, one is built by appending a suffix to the label.
        if (findValue("stone.label", source) == null) {
            val prefab = (source["stonePayload"] as? Map<*, *>) ?: (source["stone"] as? Map<*, *>)
            val label = prefab?.get("label") as? String
            if (!label.isNullOrEmpty()) {
                val stone = (payload["stone"] as? Map<*, *>)?.toMutableMap() ?: mutableMapOf()
                stone["label"] = label
                stone["ariaLabel"] = (prefab?.get("ariaLabel") as? String) ?: "$label 能量石"
                payload["stone"] = stone
            }
        }

        // The session map is built from the merged payload, so extra session keys from the source
        // are kept. Values taken from the session object then override them.
        val sessionMap = (payload["session"] as? Map<*, *>)?.toMutableMap() ?: mutableMapOf()
        sessionMap["sessionId"] = session.sessionId
        session.status?.raw?.let { sessionMap["status"] = it }
        session.targetDate?.let { sessionMap["targetDate"] = it }
        // One raw step value goes to session.progressStep, session.step and the top-level step, so
        // all three agree.
        session.progressStep?.raw?.let {
            sessionMap["progressStep"] = it
            sessionMap["step"] = it
            payload["step"] = it
        }
        // progressPercent is stored as an Int, so any fraction is cut off.
        session.progressPercent?.let { sessionMap["progressPercent"] = it.toInt() }
        sessionMap["customWishEnabled"] = session.customWishEnabled == true
        // The key is removed first, so a value that came from the source never survives when the
        // session has none. The fallback "PRESET" applies only when the status is COMPLETED or the
        // step is RESULT.
        sessionMap.remove("selectedWishSource")
        val selectedWishSource = session.selectedWishSource
            ?: if (session.status != MindfulnessSessionStatus.COMPLETED && session.progressStep != MindfulnessStep.RESULT) {
                null
            } else {
                "PRESET"
            }
        selectedWishSource?.let { sessionMap["selectedWishSource"] = it }
        // As with the wish source, only a non-empty text from the session is written.
        sessionMap.remove("selectedWishText")
        session.selectedWishText?.takeIf { it.isNotEmpty() }?.let { sessionMap["selectedWishText"] = it }
        session.resultSnapshotJson?.takeIf { it.isNotEmpty() }?.let { sessionMap["resultSnapshotJson"] = it }
        payload["session"] = sessionMap

        // In the result state, initialIndex is moved to the selected text if it is found among the
        // items. If it is missing and the session source is "CUSTOM", ensureWishItem writes it
        // into the list. Nothing changes when the wish map or its items list is absent.
        if (session.status == MindfulnessSessionStatus.COMPLETED || session.progressStep == MindfulnessStep.RESULT) {
            val selectedText = session.selectedWishText?.takeIf { it.isNotEmpty() }
            if (selectedText != null) {
                val wish = payload["wish"] as? Map<*, *>
                val items = wish?.get("items") as? List<*>
                if (wish != null && items != null) {
                    val idx = items.indexOfFirst { it is String && it == selectedText }
                    if (idx >= 0) {
                        val updated = wish.toMutableMap().apply { put("initialIndex", idx) }
                        payload["wish"] = updated
                    } else if (session.selectedWishSource == "CUSTOM") {
                        ensureWishItem(payload, selectedText)
                    }
                }
            }
        }

        // Manifest values are written over any merged h5Manifest map. A null md5 becomes an empty
        // string.
        payload["h5Manifest"] = ((payload["h5Manifest"] as? Map<*, *>)?.toMutableMap() ?: mutableMapOf<Any?, Any?>()).apply {
            put("version", manifest.version)
            put("entry", manifest.entry)
            put("sha256", manifest.sha256)
            put("md5", manifest.md5 ?: "")
        }
        // The top-level version always comes from the manifest and overrides any merged value.
        payload["version"] = manifest.version
        return payload
    }

    fun buildResultPayload(
        source: Map<String, Any?>,
        resultSnapshotJson: String?,
        selectedWishText: String?,
        session: MindfulnessSession,
        manifest: MindfulnessH5Manifest,
    ): LinkedHashMap<String, Any?> {
        // The snapshot is parsed only when it is not blank. A parse failure or a null result falls
        // back to a copy of the source. The snapshot's version and h5Manifest are dropped, so its
        // stale copies do not take part in the merge.
        val baseSource = resultSnapshotJson?.takeIf { it.isNotBlank() }?.let { text ->
            runCatching { gsonLazy.value.fromJson<Map<String, Any?>>(text, mapTypeLazy.value) }.getOrNull()
        }?.let { LinkedHashMap(it) }?.apply {
            remove("version")
            remove("h5Manifest")
        }?.let { snapshot ->
            val combined = LinkedHashMap<String, Any?>()
            // Snapshot values override source values, with nested maps merged.
            for (part in arrayOf(source, snapshot)) {
                mergeMapsNonNull(part, combined)
            }
            combined
        } ?: source.toMutableMap()
        // Step and session status are forced to the result state, whatever the snapshot held.
        val resultSource = LinkedHashMap(baseSource).apply {
            put("step", MindfulnessStep.RESULT.raw)
            val sessionMap = (get("session") as? Map<*, *>)?.toMutableMap() ?: mutableMapOf()
            sessionMap["status"] = MindfulnessSessionStatus.COMPLETED.raw
            sessionMap["step"] = MindfulnessStep.RESULT.raw
            put("session", sessionMap)
        }
        // This must run before buildPayload, so that its result-state branch finds the selected
        // text among the items and sets initialIndex.
        ensureWishItem(resultSource, wishText = selectedWishText)
        // The session copy is forced to COMPLETED and RESULT, and progressPercent defaults to 100.
        // A blank selectedWishText falls back to the one the session already has.
        return buildPayload(
            source = resultSource,
            session = session.copy(
                status = MindfulnessSessionStatus.COMPLETED,
                progressStep = MindfulnessStep.RESULT,
                progressPercent = session.progressPercent ?: 100,
                selectedWishText = selectedWishText?.takeIf { it.isNotBlank() } ?: session.selectedWishText,
            ),
            manifest = manifest,
            assetMap = emptyMap(),
        )
    }

    /**
     * Merges [source] into [target]: null values are skipped, and a map meeting a map is merged
     * key by key, so later parts only override the leaves they set.
     */
    private fun mergeMapsNonNull(source: Map<String, Any?>, target: MutableMap<String, Any?>) {
        for ((key, value) in source) {
            // A null value never clears a lower layer, so a key can be overridden but not removed
            // through this merge.
            if (value == null) continue
            val existing = target[key]
            if (value is Map<*, *> && existing is Map<*, *>) {
                // Keys are copied into a new map as strings, so the existing nested map is never
                // mutated. Example: target {a:{x:1,y:2}} merged with {a:{y:3}} gives
                // {a:{x:1,y:3}}.
                val nested = LinkedHashMap<String, Any?>()
                existing.forEach { (k, v) -> nested[k.toString()] = v }
                @Suppress("UNCHECKED_CAST")
                mergeMapsNonNull(value as Map<String, Any?>, nested)
                target[key] = nested
            } else {
                target[key] = value
            }
        }
    }

    /**
     * Paths are returned in fieldRules order. An empty list means every rule passed.
     */
    fun collectInvalidFields(payload: LinkedHashMap<String, Any?>): ArrayList<String> {
        val invalidFields = ArrayList<String>()
        fieldRules.forEach { rule ->
            if (!isValidField(rule.path, rule.type, payload)) {
                invalidFields.add(rule.path)
            }
        }
        return invalidFields
    }

    fun isValidField(path: String, type: ValueType, payload: LinkedHashMap<String, Any?>): Boolean {
        // A missing key or a null value fails every type.
        val value = findValue(path, payload) ?: return false
        when (type) {
            ValueType.NonEmptyString -> {
                val text = value as? String
                if (text.isNullOrEmpty()) return false
            }

            ValueType.FiniteNumber -> {
                if (value is Boolean) return false
                val number = when (value) {
                    is Number -> value.toDouble()
                    else -> return false
                }
                // NaN and both infinities fail this check.
                if (!kotlin.math.abs(number).isFinite()) return false
            }

            ValueType.Boolean -> if (value !is Boolean) return false

            ValueType.NonEmptyStringArray -> {
                val array = value as? List<*> ?: return false
                // The list fails if it is empty or if any element is not a string or is an empty
                // string.
                if (array.isEmpty() || array.any { it !is String || it.isEmpty() }) return false
            }

            ValueType.BreathingQuotes -> {
                val array = value as? List<*> ?: return false
                if (array.isEmpty()) return false
                // forEach is inline, so each return false inside the lambda returns from
                // isValidField itself.
                array.forEach { item ->
                    val quote = item as? Map<*, *> ?: return false
                    @Suppress("UNCHECKED_CAST")
                    val lines = quote["lines"] as? List<Any?>
                    // A quote with "lines" is judged by its lines alone; otherwise it needs a "text".
                    if (lines != null) {
                        if (lines.isEmpty() || !lines.all { it is String && it.isNotEmpty() }) return false
                    } else {
                        val text = quote["text"] as? String
                        if (text.isNullOrEmpty()) return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Walks dot-separated keys from the root. It returns null when a step is not a map, when a key
     * is absent, or when the stored value is null. Example: "session.sessionId" reads
     * root["session"]["sessionId"].
     */
    fun findValue(path: String, root: Map<String, Any?>): Any? {
        var current: Any? = root
        for (part in path.split(".")) {
            val map = current as? Map<*, *> ?: return null
            if (!map.containsKey(part)) return null
            current = map[part]
            if (current == null) return null
        }
        return current
    }
}
