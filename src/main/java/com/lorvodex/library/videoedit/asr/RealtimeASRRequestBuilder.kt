package com.lorvodex.library.videoedit.asr

import org.json.JSONObject

/**
 * The ASR service's request bodies (JSON, UTF-8 in the up message): a handshake that opens the
 * session, then one audio request per slice of base64 PCM.
 */
internal class RealtimeASRRequestBuilder {

    fun buildHandShakeRequestBodyString(config: RealtimeASRConfig): String {
        return JSONObject()
            .put("type", "handshake")
            .put("session_id", config.session_id)
            .put("caller", config.caller)
            .put("service_id", config.serviceId)
            .put("sample_rate", config.sample_rate)
            .put("slice_duration", config.slice_duration)
            .put("need_vad", config.need_vad)
            .toString()
    }

    fun buildUploadAudioDataRequestBody(sliceId: Int, base64Data: String, isFinal: Int, uuid: String): JSONObject {
        return JSONObject()
            .put("type", "audio")
            .put("session_id", uuid)
            .put("uuid", uuid)
            .put("slice_id", sliceId)
            .put("is_final", isFinal)
            .put("audio", base64Data)
    }
}
