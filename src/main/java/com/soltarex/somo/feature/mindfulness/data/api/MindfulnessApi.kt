package com.soltarex.somo.feature.mindfulness.data.api

import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessProgressResponseDto
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessStartResponseDto
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The practice session API. The responses carry their own success, code and msg (they are not
 * wrapped in BaseResponse); the client request context (platform, versions, time zone, request id)
 * travels in the query string on every call.
 */
interface MindfulnessApi {
    /**
     * Starts or resumes a practice: body keys source, openMode, sessionId, targetDate, prepareId,
     * insertIntoConversation, usePresetSnapshot, presetSnapshotJson, presetId (absent ones left
     * out). The answer holds the session, the H5 manifest and the runtime config.
     */
    @POST("/api/mindfulness/session/start")
    suspend fun startSession(
        @Header("Authorization") bearer: String,
        @QueryMap context: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): MindfulnessStartResponseDto

    /**
     * Reports progress: body keys sessionId, progressStep, progressPercent and, when known,
     * clientPayloadJson and resultSnapshotJson. The answer holds the updated session.
     */
    @POST("/api/mindfulness/session/progress")
    suspend fun reportProgress(
        @Header("Authorization") bearer: String,
        @QueryMap context: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): MindfulnessProgressResponseDto

    /**
     * Saves a custom wish (kind SAVE) or completes the practice with the chosen wish (kind
     * COMPLETE): body keys kind, requestId, sessionId, selectedWishText, selectedWishSource.
     */
    @POST("/api/mindfulness/session/wish")
    suspend fun submitWish(
        @Header("Authorization") bearer: String,
        @QueryMap context: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): MindfulnessProgressResponseDto
}
