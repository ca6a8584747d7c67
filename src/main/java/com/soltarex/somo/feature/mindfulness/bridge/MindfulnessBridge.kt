/*
 * Receives JSON messages from page script through a JavaScript interface and turns each one into a
 * Delegate callback on the main thread. postMessage parses the envelope on the JavaBridge thread
 * and records the current documentGeneration. It then posts dispatch to the main looper, which
 * drops the message if the generation has changed in the meantime. dispatch maps several aliases
 * of each message type to a handler. Progress, complete and wish messages are validated into a
 * ProgressEvent or MindfulnessWishRequest, or are answered with a code 400 rejection. The private
 * readers treat missing keys, JSON null and empty strings as absent.
 */
package com.soltarex.somo.feature.mindfulness.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Native ↔ H5 双向桥。
 *
 * 入站（H5 → native）由 H5 调用 [postMessage] 触发；JsBridge 协议：`SomoMindfulness.postMessage(json)`。
 *
 * 事件类型：
 *  - mindfulness_ready              → [Delegate.onBridgeReady]
 *  - mindfulness_visual_ready       → [Delegate.onBridgeVisualReady]
 *  - mindfulness_progress           → [Delegate.onBridgeProgress]
 *  - mindfulness_complete           → [Delegate.onBridgeProgress]
 *  - mindfulness_error              → [Delegate.onBridgeError]
 *  - mindfulness_close              → [Delegate.onBridgeRequestClose]
 *  - mindfulness_custom_wish_submit → [Delegate.onBridgeWishRequest]
 *
 * 带 `requestId` / `selectedWishSource` 的许愿消息走 [dispatchWish]，参数不合法时拒绝。
 */
class MindfulnessBridge {

    /**
     * Every callback runs on the main thread via mainHandler. Both progress and legacy complete
     * messages arrive through onBridgeProgress. The wish, analytics and result-visible callbacks
     * have empty default bodies, so implementers may skip them.
     */
    interface Delegate {
        fun onBridgeReady()
        fun onBridgeVisualReady()
        fun onBridgeProgress(event: ProgressEvent)
        fun onBridgeError(message: String?)
        fun onBridgeRequestClose(reason: String?)
        fun onBridgeNativeLoadingHandoffReady()
        fun onBridgeWishRequest(request: MindfulnessWishRequest) {}
        fun onBridgeWishRequestRejected(
            kind: MindfulnessWishRequest.Kind,
            requestId: String?,
            sessionId: String?,
            code: Int,
            message: String,
        ) {}
        /** H5 许愿埋点事件；默认 no-op。 */
        fun onBridgeWishAnalytics(sessionId: String, event: WishAnalyticsEvent) {}
        /** H5 通过 mindfulness_result_visible 触发；sessionId 为空时不 dispatch。 */
        fun onBridgeResultVisible(sessionId: String) {}
    }

    /**
     * H5 上报的许愿埋点事件。
     *
     * wireName 须与 H5 侧 eventName 字符串完全一致。
     */
    enum class WishAnalyticsEvent(val wireName: String) {
        /**
         * dispatch matches eventName against wireName exactly, so "Affirm_Click" finds no entry
         * and the message is dropped without a log.
         */
        EDIT_ENTRY_CLICK("edit_entry_click"),
        EDIT_ENTRY_IMPRESSION("edit_entry_impression"),
        INPUT_IMPRESSION("input_impression"),
        AFFIRM_CLICK("affirm_click"),
    }

    /**
     * Read once per dispatch on the main thread; if it is null at that moment, the event is
     * discarded with a warning.
     */
    var delegate: Delegate? = null

    /** pending callback 携带的值与当前值不一致时不得 dispatch。 */
    @Volatile
    var documentGeneration: Long = 0

    /**
     * Bound to the main looper so delegate code never runs on the JavaBridge thread that invokes
     * postMessage.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only methods carrying this annotation are callable from page script on Android 4.2 and
     * later.
     */
    @JavascriptInterface
    fun postMessage(rawMessage: String?) {
        if (rawMessage == null) {
            // H5 侧未传字符串；记 WARN 留诊断线索。
            SomoLog.w(TAG, "postMessage raw=null，H5 侧未传字符串")
            return
        }
        val envelope: JSONObject
        try {
            // Throws JSONException for text that is not a JSON object, such as "[1]" or "hello",
            // so such messages are dropped with a warning.
            envelope = JSONObject(rawMessage)
        } catch (e: JSONException) {
            SomoLog.w(TAG, "非法 JSON: $e")
            return
        }
        // optString returns an empty string for a missing type, which falls through to the else
        // branch and is logged at info level.
        val type = envelope.optString("type").orEmpty()
        // Without an object under "payload", fields are read from the envelope itself, so
        // {"type":"close","reason":"x"} and {"type":"close","payload":{"reason":"x"}} both give
        // reason "x".
        val payload = envelope.optJSONObject("payload") ?: envelope
        // Captured before posting; if the host changes documentGeneration before the runnable
        // runs, the check below fails and the message is silently dropped.
        val generation = documentGeneration
        // JavascriptInterface 在 JavaBridge 线程执行；绑定 generation 后投到主线程。
        mainHandler.post {
            if (generation == documentGeneration) dispatch(type, payload)
        }
    }

    private fun dispatch(type: String, payload: JSONObject) {
        val target = delegate
        if (target == null) {
            // delegate=null 时入站事件无法到达上层，留 WARN 便于定位。
            SomoLog.w(TAG, "dispatch delegate=null，事件丢弃 type='$type'")
            return
        }
        // Progress messages with wish fields are rerouted to rejection, and complete messages with
        // wish fields become COMPLETE wish requests instead of ProgressEvents.
        when (type) {
            "mindfulness_ready",
            "ready",
            "runtimeReady",
            -> target.onBridgeReady()

            "mindfulness_native_loading_handoff_ready" ->
                target.onBridgeNativeLoadingHandoffReady()

            "mindfulness_visual_ready",
            "visualReady",
            "visual_ready",
            -> target.onBridgeVisualReady()

            "mindfulness_progress",
            "progress",
            -> handleProgress(target, payload)

            "mindfulness_complete", "complete" -> handleComplete(target, payload)

            "mindfulness_error" ,"error"-> handleError(target, payload)
            "mindfulness_close", "close" -> target.onBridgeRequestClose(optStringOrNull(payload, "reason"))
            "mindfulness_custom_wish_submit" -> dispatchWish(target, MindfulnessWishRequest.Kind.SAVE, payload)
            "mindfulness_wish_analytics" -> {
                // Analytics need non-blank string sessionId and eventName; if either is missing,
                // dispatch returns without logging.
                val sid = strictString(payload, "sessionId") ?: return
                val eventName = strictString(payload, "eventName") ?: return
                val evt = WishAnalyticsEvent.entries.firstOrNull { it.wireName == eventName }
                    ?: return
                target.onBridgeWishAnalytics(sid, evt)
            }
            "mindfulness_result_visible" -> strictString(payload, "sessionId")?.let { target.onBridgeResultVisible(it) }
            "mindfulness_h5_diagnostic" -> {
                // Diagnostics are only logged and never reach the delegate; a missing level is
                // shown as "unknown".
                val diagnosticLevel = optStringOrNull(payload, "level") ?: "unknown"
                val diagnosticMessage = optStringOrNull(payload, "message")
                val diagnosticStack = optStringOrNull(payload, "stack")
                // The stack goes on its own line only when it has non-blank text.
                if (diagnosticStack != null && !diagnosticStack.isBlank()) {
                    SomoLog.w(TAG, "[H5诊断] level=$diagnosticLevel, message=$diagnosticMessage\n  stack=$diagnosticStack")
                } else {
                    SomoLog.w(TAG, "[H5诊断] level=$diagnosticLevel, message=$diagnosticMessage")
                }
            }
            else -> SomoLog.i(TAG, "未处理 bridge type: '$type'")
        }
    }

    private fun handleProgress(target: Delegate, payload: JSONObject) {
        // A requestId or selectedWishSource key at any nesting depth marks the message as a wish.
        // Such a message gets a COMPLETE-kind rejection instead of being parsed.
        if (hasModernWishFields(payload)) {
            rejectWish(target, MindfulnessWishRequest.Kind.COMPLETE, payload)
            return
        }
        val event = parseProgress(payload)
        if (event == null) {
            SomoLog.w(TAG, "progress 解析失败，缺失必填字段")
            return
        }
        target.onBridgeProgress(event)
    }

    private fun handleComplete(target: Delegate, payload: JSONObject) {
        // For example, {"type":"complete","payload":{"requestId":"r1","sessionId":"s"}} becomes a
        // COMPLETE wish request rather than a RESULT progress event.
        if (hasModernWishFields(payload)) {
            dispatchWish(target, MindfulnessWishRequest.Kind.COMPLETE, payload)
            return
        }
        val event = parseComplete(payload)
        if (event == null) {
            SomoLog.w(TAG, "complete 解析失败，缺失必填字段")
            return
        }
        target.onBridgeProgress(event)
    }

    private fun handleError(target: Delegate, payload: JSONObject) {
        val msg = optStringOrNull(payload, "message")
        SomoLog.w(TAG, "onBridgeError message='$msg'")
        target.onBridgeError(msg)
    }

    /**
     * Checks key presence only, recursing through each nested "payload" object, so
     * {"payload":{"payload":{"requestId":1}}} returns true.
     */
    private fun hasModernWishFields(payload: JSONObject): Boolean =
        payload.has("requestId") || payload.has("selectedWishSource") ||
            (payload.optJSONObject("payload")?.let(::hasModernWishFields) ?: false)

    /**
     * Reads top-level fields only. Non-string or blank values become empty strings, or null for
     * selectedWishSource. normalizedOrNull then decides validity, and a null result leads to
     * rejection.
     */
    private fun dispatchWish(target: Delegate, kind: MindfulnessWishRequest.Kind, payload: JSONObject) {
        val request = MindfulnessWishRequest(
            kind = kind,
            requestId = strictString(payload, "requestId").orEmpty(),
            sessionId = strictString(payload, "sessionId").orEmpty(),
            selectedWishText = strictString(payload, "selectedWishText").orEmpty(),
            selectedWishSource = strictString(payload, "selectedWishSource"),
        ).normalizedOrNull()
        // SAVE 请求不得携带 selectedWishSource。
        val saveSourceAllowed = kind != MindfulnessWishRequest.Kind.SAVE || !payload.has("selectedWishSource")
        // has() tests only key presence, so a SAVE carrying "selectedWishSource":"" or null is
        // still rejected.
        if (request == null || !saveSourceAllowed) {
            rejectWish(target, kind, payload)
            return
        }
        target.onBridgeWishRequest(request)
    }

    /**
     * Ids are taken from the top level, falling back to one nested "payload" level. Either may be
     * null when absent or not a non-blank string.
     */
    private fun rejectWish(target: Delegate, kind: MindfulnessWishRequest.Kind, payload: JSONObject) {
        val nested = payload.optJSONObject("payload")
        target.onBridgeWishRequestRejected(
            kind = kind,
            requestId = strictString(payload, "requestId") ?: nested?.let { strictString(it, "requestId") },
            sessionId = strictString(payload, "sessionId") ?: nested?.let { strictString(it, "sessionId") },
            code = 400,
            message = "愿望参数不正确，请重新进入",
        )
    }

    /**
     * Accepts only real string values. The number 123, JSON null and "   " all yield null.
     */
    private fun strictString(obj: JSONObject, key: String): String? =
        (obj.opt(key) as? String)?.takeIf { !it.isBlank() }

    /**
     * sessionId falls back to the nested object. The step is taken from progressStep, then step,
     * then nested step.
     */
    private fun parseProgress(payload: JSONObject): ProgressEvent? {
        val nested = payload.optJSONObject("payload")
        val sessionId = optStringOrNull(payload, "sessionId")
            ?: nested?.let { optStringOrNull(it, "sessionId") }
            ?: run {
                SomoLog.w(TAG, "parseProgress: sessionId 为空")
                return null
            }
        val stepValue = optStringOrNull(payload, "progressStep")
            ?: optStringOrNull(payload, "step")
            ?: nested?.let { optStringOrNull(it, "step") }
        // A null result from MindfulnessStep.from drops the whole event after a warning naming the
        // raw value.
        val step = MindfulnessStep.from(stepValue) ?: run {
            SomoLog.w(TAG, "parseProgress: step 解析失败, raw='$stepValue'")
            return null
        }
        // "45" and 45.9 both give 45, and "45.5" or a missing key gives 0. No range check is
        // applied.
        val percent = optIntCompat(payload, "progressPercent")
            ?: nested?.let { optIntCompat(it, "progressPercent") }
            ?: 0
        val wishText = optStringOrNull(payload, "selectedWishText")
            ?: nested?.let { optStringOrNull(it, "selectedWishText") }
        val snapshot = optJsonStringOrNull(payload, "resultSnapshotJson")
            ?: nested?.let { optJsonStringOrNull(it, "resultSnapshotJson") }
        val clientPayload = optJsonStringOrNull(payload, "clientPayloadJson")
            ?: nested?.let { optJsonStringOrNull(it, "clientPayloadJson") }
        return ProgressEvent(
            sessionId = sessionId,
            step = step,
            progressPercent = percent,
            selectedWishText = wishText,
            resultSnapshotJson = snapshot,
            clientPayloadJson = clientPayload,
        )
    }

    /**
     * Unlike parseProgress, only top-level fields are read. sessionId and selectedWishText are
     * both required, and the step and percent are fixed.
     */
    private fun parseComplete(payload: JSONObject): ProgressEvent? {
        val sessionId = optStringOrNull(payload, "sessionId") ?: return null
        val wishText = optStringOrNull(payload, "selectedWishText") ?: return null
        val snapshot = optJsonStringOrNull(payload, "resultSnapshotJson")
        val clientPayload = optJsonStringOrNull(payload, "clientPayloadJson")
        return ProgressEvent(
            sessionId = sessionId,
            step = MindfulnessStep.RESULT,
            progressPercent = 100,
            selectedWishText = wishText,
            resultSnapshotJson = snapshot,
            clientPayloadJson = clientPayload,
        )
    }

    /**
     * isNull is true for both missing keys and JSON null. optString converts other values to text,
     * so 5 becomes "5", while "  " is kept as is.
     */
    private fun optStringOrNull(obj: JSONObject, key: String): String? {
        if (obj.isNull(key)) return null
        val v = obj.optString(key, "")
        return if (v.isNotEmpty()) v else null
    }

    /**
     * Whole numbers arrive as Int, Long or Double depending on the parser, so each is narrowed
     * with toInt. A string such as "12.5" and booleans give null.
     */
    private fun optIntCompat(obj: JSONObject, key: String): Int? {
        if (obj.isNull(key)) return null
        return when (val v = obj.opt(key)) {
            is Int -> v
            is Long -> v.toInt()
            is Double -> v.toInt()
            is String -> v.toIntOrNull()
            else -> null
        }
    }

    /**
     * Nested objects and arrays are turned back into compact JSON text, so callers always receive
     * a string or null.
     */
    private fun optJsonStringOrNull(obj: JSONObject, key: String): String? {
        if (obj.isNull(key)) return null
        return when (val v = obj.opt(key)) {
            is String -> v.ifEmpty { null }
            is JSONObject -> v.toString()
            is JSONArray -> v.toString()
            null -> null
            else -> v.toString().ifEmpty { null }
        }
    }

    @Keep
    data class ProgressEvent(
        val sessionId: String,
        val step: MindfulnessStep,
        val progressPercent: Int,
        val selectedWishText: String?,
        val resultSnapshotJson: String?,
        val clientPayloadJson: String?,
    )

    companion object {
        const val NAME = "SomoMindfulness"
        const val NAME_LEGACY = "somoMindfulness"
        /**
         * Prefix for every log line written by this bridge.
         */
        private const val TAG = "MDF/Bridge"
    }
}
